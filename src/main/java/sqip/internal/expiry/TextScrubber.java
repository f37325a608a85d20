/*
 * Turns a proposed edit into the text to keep, given the prior text.
 */
package sqip.internal.expiry;

public abstract interface TextScrubber
{
  public abstract String scrub(String current, String proposed);
}
