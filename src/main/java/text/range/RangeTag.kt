package text.range

/**
 * The kind of a styled range; ranges share a kind when their tags are of the same class.
 * The caller declares its own kinds as classes of this type.
 */
interface RangeTag
