/*
 * Immutable contact record that is only created through the nested Builder. The given name is the
 * one required value and is passed straight to build; every other field stays null unless its
 * setter was called. Instances hold exactly what the builder held at build time, with no
 * validation or defaults applied.
 */
package app.payment.model;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContactInfo {
  @NotNull
  private final String givenName;
  @Nullable
  private final String familyName;
  @Nullable
  private final String email;
  @Nullable
  private final String phone;
  @Nullable
  private final List<String> addressLines;
  @Nullable
  private final String city;
  @Nullable
  private final String region;
  @Nullable
  private final String postalCode;
  @Nullable
  private final CountryCode countryCode;

  @NotNull
  public final String getGivenName() {
    return this.givenName;
  }

  @Nullable
  public final String getFamilyName() {
    return this.familyName;
  }

  @Nullable
  public final String getEmail() {
    return this.email;
  }

  @Nullable
  public final String getPhone() {
    return this.phone;
  }

  @Nullable
  public final List<String> getAddressLines() {
    return this.addressLines;
  }

  @Nullable
  public final String getCity() {
    return this.city;
  }

  @Nullable
  public final String getRegion() {
    return this.region;
  }

  @Nullable
  public final String getPostalCode() {
    return this.postalCode;
  }

  @Nullable
  public final CountryCode getCountryCode() {
    return this.countryCode;
  }

  /**
   * Private, so Builder.build is the only way to create an instance.
   */
  private ContactInfo(@NotNull String givenName, @Nullable String familyName, @Nullable String email, @Nullable String phone, @Nullable List<String> addressLines, @Nullable String city, @Nullable String region, @Nullable String postalCode, @Nullable CountryCode countryCode) {
    super();
    this.givenName = givenName;
    this.familyName = familyName;
    this.email = email;
    this.phone = phone;
    this.addressLines = addressLines;
    this.city = city;
    this.region = region;
    this.postalCode = postalCode;
    this.countryCode = countryCode;
  }

  /**
   * Mutable and reusable: fields start null, each setter overwrites the previous value and returns
   * this for chaining, and nothing is reset after build.
   */
  public static final class Builder {
    private String familyName;
    private String email;
    private String phone;
    private List<String> addressLines;
    private String city;
    private String region;
    private String postalCode;
    private CountryCode countryCode;

    @NotNull
    public final ContactInfo.Builder setFamilyName(@Nullable String familyName) {
      this.familyName = familyName;
      return this;
    }

    @NotNull
    public final ContactInfo.Builder setEmail(@NotNull String email) {
      this.email = email;
      return this;
    }

    @NotNull
    public final ContactInfo.Builder setPhone(@NotNull String phone) {
      this.phone = phone;
      return this;
    }

    @NotNull
    public final ContactInfo.Builder setAddressLines(@NotNull List<String> addressLines) {
      this.addressLines = addressLines;
      return this;
    }

    @NotNull
    public final ContactInfo.Builder setCity(@NotNull String city) {
      this.city = city;
      return this;
    }

    @NotNull
    public final ContactInfo.Builder setRegion(@NotNull String region) {
      this.region = region;
      return this;
    }

    @NotNull
    public final ContactInfo.Builder setPostalCode(@NotNull String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    @NotNull
    public final ContactInfo.Builder setCountryCode(@NotNull CountryCode countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    /**
     * The given name is an argument here rather than a setter, so no ContactInfo can be built
     * without one. Calling build twice on one builder gives two instances with the same optional
     * values, and the second may differ if setters were called in between.
     */
    @NotNull
    public final ContactInfo build(@NotNull String givenName) {
      return new ContactInfo(givenName, this.familyName, this.email, this.phone, this.addressLines, this.city, this.region, this.postalCode, this.countryCode);
    }
  }
}
