package benchad;

/** Hears that a bench ad SDK's start ended. */
public interface InitCallback extends AdsInitializer.Callback {
}
