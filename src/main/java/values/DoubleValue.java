package values;

/**
 * Column class of the table columns whose values are space-separated lists of numbers
 * ("solvazo.misc.LRSequence.Double" in the settings schema).
 */
public final class DoubleValue {
}
