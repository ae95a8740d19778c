/*
 * Tests the two decoration helpers, combineDecorations and intersectDecorations, using underline,
 * line-through and both together. combineDecorations is expected to remove the second decoration
 * from the first, giving None when nothing is left or the second is not part of the first.
 * intersectDecorations is expected to give the decoration the two share, or null when they share
 * none; its third argument requires the two to be equal.
 */
package text.style

import androidx.compose.ui.text.style.TextDecoration
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class DecorationMergerTest {
    /**
     * Holds underline and line-through at once, so each single decoration is contained in it.
     */
    private val both = TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))

    @Test
    fun combineDecorationsRemovesSecondFromFirst() {
        assertEquals(TextDecoration.Underline, combineDecorations(both, TextDecoration.LineThrough))
        assertEquals(TextDecoration.LineThrough, combineDecorations(both, TextDecoration.Underline))
        // Removing None leaves Underline unchanged.
        assertEquals(TextDecoration.Underline, combineDecorations(TextDecoration.Underline, TextDecoration.None))
    }

    @Test
    fun combineDecorationsGivesNoneWhenEqualOrNotContained() {
        assertEquals(TextDecoration.None, combineDecorations(both, both))
        // Underline does not contain LineThrough, so the result is None rather than Underline.
        assertEquals(TextDecoration.None, combineDecorations(TextDecoration.Underline, TextDecoration.LineThrough))
    }

    @Test
    fun intersectDecorationsGivesTheContainedOne() {
        assertEquals(TextDecoration.Underline, intersectDecorations(TextDecoration.Underline, both, false))
        // Argument order does not matter; the smaller decoration comes back either way.
        assertEquals(TextDecoration.Underline, intersectDecorations(both, TextDecoration.Underline, false))
    }

    @Test
    fun intersectDecorationsGivesNullWithoutIntersection() {
        assertNull(intersectDecorations(TextDecoration.Underline, null, false))
        assertNull(intersectDecorations(TextDecoration.Underline, TextDecoration.LineThrough, false))
        // With the flag true, containment is not enough: Underline against both gives null, while
        // two equal values give that value back.
        assertNull(intersectDecorations(TextDecoration.Underline, both, true))
        assertEquals(both, intersectDecorations(both, both, true))
    }
}
