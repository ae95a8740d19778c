/*
 * Tests commonKind and mergeStyles over lists of StyledRange. range() defaults to tag "t" and a
 * new Link instance, so two ranges share a kind through their class, not through the same
 * instance. mergeStyles is expected to keep each SpanStyle value that every range with a non-empty
 * tag shares, and to set values that differ to unspecified. It narrows decorations to what they
 * share and returns null when no range has a tag.
 */
package text.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import text.range.RangeTag
import text.range.StyledRange

class StyleListMergerTest {
    /**
     * Two separate kinds; only the class of the tag decides whether ranges match.
     */
    private class Link : RangeTag
    private class Mention : RangeTag

    private val both = TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))

    private fun range(style: SpanStyle, tag: String = "t", rangeTag: RangeTag = Link()) =
            StyledRange(style, tag, rangeTag)

    @Test
    fun commonKindGivesTheFirstTagWhenAllKindsMatch() {
        val first = Link()
        // The second range holds a different Link instance, yet the kinds match and the first
        // range's instance is returned.
        assertSame(first, commonKind(listOf(range(SpanStyle(), rangeTag = first), range(SpanStyle()))))
    }

    @Test
    fun commonKindGivesNullForMixedKindsOrEmptyList() {
        assertNull(commonKind(listOf(range(SpanStyle()), range(SpanStyle(), rangeTag = Mention()))))
        assertNull(commonKind(emptyList()))
    }

    @Test
    fun mergeStylesKeepsSharedValuesAndNarrowsDecoration() {
        val merged = listOf(
                range(SpanStyle(color = Color.Red, fontSize = 12.sp, textDecoration = both)),
                range(SpanStyle(color = Color.Red, fontSize = 14.sp, textDecoration = TextDecoration.Underline))
        ).mergeStyles()
        // 12.sp and 14.sp differ, so fontSize becomes Unspecified; both and Underline share
        // Underline, so that is kept.
        assertEquals(SpanStyle(color = Color.Red, fontSize = TextUnit.Unspecified, textDecoration = TextDecoration.Underline), merged)
    }

    @Test
    fun mergeStylesSkipsEmptyTags() {
        val red = SpanStyle(color = Color.Red)
        // The Blue and Green ranges have empty tags, so only the red range counts and its style
        // comes back unchanged.
        assertEquals(red, listOf(range(SpanStyle(color = Color.Blue), tag = ""), range(red),
                range(SpanStyle(color = Color.Green), tag = "")).mergeStyles())
        assertNull(listOf(range(red, tag = ""), range(red, tag = "")).mergeStyles())
        assertNull(emptyList<StyledRange>().mergeStyles())
    }

    @Test
    fun mergeStylesDropsDecorationUnlessSharedByAll() {
        val styles = listOf(range(SpanStyle(textDecoration = both)), range(SpanStyle(textDecoration = TextDecoration.Underline)))
        // With isEqualFilled true, decorations must be equal; both and Underline are not, so the
        // decoration is dropped.
        assertNull(styles.mergeStyles(isEqualFilled = true)!!.textDecoration)
        // A third range with no decoration shares nothing, so the decoration is dropped.
        assertNull((styles + range(SpanStyle())).mergeStyles()!!.textDecoration)
    }
}
