/*
 * Bidding modes, each carrying the short code string given to its constructor, such as "hb" for
 * HEADER_BIDDING.
 */
package ads.model;

public enum BiddingType {

	HEADER_BIDDING("hb"),
    IN_APP_BIDDING("b"),
    MEDIATION("m"),
    STANDALONE("s");
	
	public final String code;
	
	BiddingType(String input){
		this.code=input;
	}
	
}
