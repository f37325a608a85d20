package app.auth;

public interface UiFactory {
    /**
     * Creates a new ChallengeView from a shop order path and a card list.
     */
    ChallengeView createView(String shopOrderXMLPath, String cardList);
}
