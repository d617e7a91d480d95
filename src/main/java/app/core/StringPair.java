package app.core;

/**
 * Immutable pair of two strings, compared by value.
 */
public final class StringPair
{
  public final String first;
  public final String second;

  public StringPair(String str1, String str2)
  {
    this.first = str1;
    this.second = str2;
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (!(other instanceof StringPair))
      return false;
    StringPair pair = (StringPair)other;
    return (this.first.equals(pair.first)) && (this.second.equals(pair.second));
  }

  @Override
  public final int hashCode()
  {
    // ("ab","c") and ("a","bc") share a hash yet are unequal; equal pairs always share one.
    return String.valueOf(this.first).concat(String.valueOf(this.second)).hashCode();
  }
}
