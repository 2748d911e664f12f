/*
 * Comparison uses only each category's order field, so equal orders compare as zero.
 */
package app.alritra.desktop

import app.alritra.data.Category

// Sorts categories by ascending order value.
class HomeCategoryOrderComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int = compareValues(a.order, b.order)
}
