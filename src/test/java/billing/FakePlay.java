package billing;

import app.click.PurchaseUpdateListener;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import app.license.PublicKeyProvider;
import app.module.AppContext;

/**
 * Test-only Play Store: answers billing with the given products and owned purchases, and signs the
 * purchases it makes with a key pair made here, whose public half it hands to the app.
 */
public final class FakePlay extends BillingClient {
    public final List<ProductDetails> products = new ArrayList<>();
    public final List<Purchase> owned = new ArrayList<>();
    public final List<String> launched = new ArrayList<>();
    private final KeyPair keys;

    private FakePlay() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    /** Puts a fake Play in place of the real one, trusted through its own key. */
    public static FakePlay install() throws Exception {
        FakePlay play = new FakePlay();
        String publicKey = Base64.encodeToString(play.keys.getPublic().getEncoded(), Base64.NO_WRAP);
        PublicKeyProvider.provider = () -> publicKey;
        AppLogger.setInstance(new AppLogger(AppContext.context, play));
        return play;
    }

    public static void uninstall() {
        PublicKeyProvider.provider = null;
        AppLogger.setInstance(null);
    }

    /** Play completes the purchase of productId and tells the app, as its purchase screen would. */
    public Purchase completePurchase(String productId) throws Exception {
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"" + AppContext.context.getPackageName()
                + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-" + productId + "\",\"acknowledged\":false}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes());
        Purchase purchase = new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        owned.add(purchase);
        List<Purchase> update = new ArrayList<>();
        update.add(purchase);
        new PurchaseUpdateListener(AppLogger.getInstance()).onPurchasesUpdated(ok(), update);
        return purchase;
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(ok());
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(ok(), new ArrayList<>(products));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> answer = new ArrayList<>();
        for (Purchase purchase : owned) {
            boolean subscription = purchase.getProducts().get(0).contains("subscription");
            if (subscription == BillingClient.ProductType.SUBS.equals(params.zza())) {
                answer.add(purchase);
            }
        }
        listener.onQueryPurchasesResponse(ok(), answer);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched.add(String.valueOf(params));
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(ok());
    }

    @Override
    public void endConnection() {
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return ok();
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
        return ok();
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
        return ok();
    }

    @Override
    public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) {
        return ok();
    }

    @Override
    public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(String s, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void queryPurchasesAsync(String s, PurchasesResponseListener l) {
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
    }
}
