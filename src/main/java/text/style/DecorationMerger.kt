package text.style

import androidx.compose.ui.text.style.TextDecoration

/**
 * Combine textDecorations t1, t2 to underline, and to lineThrough
 * if t1 is the same as t2, the result is none
 * if t1 does not contain t2, the result is none
 */
fun combineDecorations(
        t1: TextDecoration,
        t2: TextDecoration
): TextDecoration {
    // t1 is the same as t2, the result is none
    return if (t1 == t2) {
        // Equal decorations cancel each other out.
        TextDecoration.None
        // t1 contains t2, the result is t1 when t2 is none, underline when t2 is lineThrough,
        // otherwise lineThrough
    } else if (t1.contains(t2)) {
        // The result assumes only the Underline and LineThrough flags exist, so removing one
        // leaves the other; removing None leaves t1 as it is.
        when (t2.mask) {
            TextDecoration.None.mask -> t1
            TextDecoration.LineThrough.mask -> TextDecoration.Underline
            else -> TextDecoration.LineThrough
        }
        // t1 does not contain t2
    } else TextDecoration.None
}


/**
 * Finds the Intersection of the two TextDecorations t1, t2
 * - if t2 is null or neither of them contains the other, the result is null
 * - if equalFlags parameter is true and t1 and t2 are not equal, the result is null
 * Otherwise it returns the one that is included in the other
 */
fun intersectDecorations(
        t1: TextDecoration,
        t2: TextDecoration?,
        equalFlags: Boolean
): TextDecoration? {
    return when {
        // A null second decoration means no intersection.
        t2 == null -> null
        // In strict mode a decoration survives only when both are identical, e.g. Underline and
        // Underline+LineThrough give null.
        equalFlags -> if (t1 == t2) t1 else null
        // The smaller decoration is the intersection when one contains the other.
        t2.contains(t1) -> t1
        t1.contains(t2) -> t2
        else -> null
    }
}
