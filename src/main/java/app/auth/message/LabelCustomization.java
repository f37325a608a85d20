/*
 * Label style for the challenge screen, adding challenge text fields to the inherited body text
 * style.
 */
package app.auth.message;

public class LabelCustomization extends Customization {
	private String challengeData;
	private String challengeInfo;
	private int challengeIndex;

	/**
	 * The heading style is kept apart from the inherited body style. Like the challenge fields, it
	 * has no setter here, so a new instance returns null and 0.
	 */
	private String headingTextFontName;

	private String headingTextColor;

	private int headingTextFontSize;

	public String getHeadingTextFontName() {
		return headingTextFontName;
	}

	public String getHeadingTextColor() {
		return headingTextColor;
	}

	public int getHeadingTextFontSize() {
		return headingTextFontSize;
	}

	public String getChallengeData() {
		return challengeData;
	}

	public String getChallengeInfo() {
		return challengeInfo;
	}

	public int getChallengeIndex() {
		return challengeIndex;
	}
}
