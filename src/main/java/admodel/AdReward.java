package admodel;

/** What a rewarded ad grants: an amount of some item. */
public class AdReward {
    public final String type;
    public final int amount;

    public AdReward(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
