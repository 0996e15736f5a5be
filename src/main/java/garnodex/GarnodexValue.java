package garnodex;

/**
 * Holds the difference between a frame's mean brightness and its
 * smoothed value.
 */
public final class GarnodexValue
{
	/**
	 * Never null, since the only constructor boxes a primitive double.
	 */
	private Double value;

	/**
	 * @param value difference to store
	 */
	public GarnodexValue( final double value )
	{
		this.value = new Double( value );
	}

	/**
	 * @return the stored difference
	 */
	public final Double getValue()
	{
		return value;
	}
}
