package adresult;

/** The outcome of an ad request: the network that answered, and the ad's price. */
public class AdResult {
    public final String network;
    public final double price;

    public AdResult(String network, double price) {
        this.network = network;
        this.price = price;
    }
}
