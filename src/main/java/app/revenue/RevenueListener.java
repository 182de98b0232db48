package app.revenue;

/** Hears each in-app purchase's revenue once it is tracked. */
public interface RevenueListener {
    void onRevenue(RevenueData revenueData);
}
