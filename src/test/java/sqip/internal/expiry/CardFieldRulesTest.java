/*
 * Checks the field rules behind card entry: the Luhn check, card brand detection from prefixes,
 * number and CVV lengths per brand, and the expiry window.
 */
package sqip.internal.expiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;
import app.payment.model.Card;

/** The rules the card entry fields rest on: Luhn, brand lengths, expiry range, CVV per brand. */
public class CardFieldRulesTest {

  /**
   * The brand is detected from the digits with spaces removed and then set on the validator, as
   * the entry field would do; the validator then checks the spaced text.
   */
  private static CardNumberValidator numberValidator(String number) {
    CardNumberValidator validator = new CardNumberValidator();
    validator.setCardBrand(Card.Brand.fromNumber(number.replace(" ", "")));
    return validator;
  }

  @Test
  public void luhnFailuresAreInvalid() {
    assertTrue(numberValidator("4111 1111 1111 1111").isValid("4111 1111 1111 1111"));
    // Changing the last digit of a Luhn-valid number makes the checksum fail.
    assertFalse(numberValidator("4111 1111 1111 1112").isValid("4111 1111 1111 1112"));
    assertFalse(numberValidator("3782 822463 10006").isValid("3782 822463 10006"));
    assertTrue(numberValidator("3782 822463 10005").isValid("3782 822463 10005"));
  }

  @Test
  public void numberLengthFollowsTheBrand() {
    assertEquals(Card.Brand.AMERICAN_EXPRESS, Card.Brand.fromNumber("378282"));
    assertEquals(Card.Brand.DISCOVER_DINERS, Card.Brand.fromNumber("3056"));
    assertEquals(Card.Brand.MASTER_CARD, Card.Brand.fromNumber("2221"));
    // A Visa number with 15 digits is too short.
    assertFalse(numberValidator("4111").hasValidLength("4111 1111 1111 111"));
    // The Diners number has 14 digits and passes; with a 15th digit, it fails.
    assertTrue(numberValidator("3056").hasValidLength("3056 930902 5904"));
    assertFalse(numberValidator("3056").hasValidLength("3056 930902 59041"));
    CardNumberScrubber scrubber = new CardNumberScrubber();
    scrubber.setCardBrand(Card.Brand.AMERICAN_EXPRESS);
    // Input beyond the brand's length is cut and grouped; 17 Amex digits become 15, spaced 4-6-5.
    assertEquals("3782 822463 10005", scrubber.scrub("", "37828224631000599"));
    scrubber.setCardBrand(Card.Brand.VISA);
    // A Visa input of 17 digits is cut to 16 and grouped in fours.
    assertEquals("4111 1111 1111 1111", scrubber.scrub("", "41111111111111112"));
  }

  @Test
  public void expiryMustLieBetweenThisMonthAndFiftyYearsAhead() {
    // The calendar sets "today" to 15 June 2024, so the window runs from 06/24 to 06/74.
    ExpiryDateValidator validator = new ExpiryDateValidator(new GregorianCalendar(2024, Calendar.JUNE, 15));
    assertTrue(validator.isValid("06/24"));
    assertFalse(validator.isValid("05/24"));
    assertTrue(validator.isValid("06/74"));
    assertFalse(validator.isValid("07/74"));
    // "13" is incomplete, so it is invalid.
    assertFalse(validator.isValid("13"));
    assertFalse(validator.hasValidLength("06/2"));
    // A single digit above 1 can only be a month, so the formatter pads it and adds the slash.
    assertEquals("05/", new ExpiryInputFormatter().scrub("", "5"));
  }

  @Test
  public void cvvLengthFollowsTheBrand() {
    // The validator and scrubber both take the brand's CVV length: 4 for American Express and 3
    // for Visa.
    ExactLengthValidator validator = new ExactLengthValidator();
    MaxLengthScrubber scrubber = new MaxLengthScrubber();
    validator.setCardBrand(Card.Brand.AMERICAN_EXPRESS);
    scrubber.setCardBrand(Card.Brand.AMERICAN_EXPRESS);
    assertTrue(validator.hasValidLength("1234"));
    assertEquals("1234", scrubber.scrub("123", "1234"));
    validator.setCardBrand(Card.Brand.VISA);
    scrubber.setCardBrand(Card.Brand.VISA);
    assertFalse(validator.hasValidLength("1234"));
    assertFalse(validator.hasValidLength("12"));
    // With Visa, the scrubber keeps the previous "123" and refuses a fourth digit.
    assertEquals("123", scrubber.scrub("123", "1234"));
  }
}
