/*
 * Connects a dispatcher to one player: when a registry iteration finishes, the listener gets
 * onEvents with that player and an Events built from the flags.
 */
package app.media2;

public final class EventBinder implements v4.ListenerRegistry.IterationFinishedEvent {
    public final AnalyticsDispatcher owner;
    public final player.PlayerController listener;

    public EventBinder(AnalyticsDispatcher owner, player.PlayerController listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onIterationFinished(Object obj, player.FlagSet flagSet) {
        AnalyticsListener streamComponent = (AnalyticsListener) obj;
        // Events throws if a raised flag has no entry in owner.eventTimes.
        streamComponent.onEvents(this.listener, new AnalyticsListener.Events(flagSet, this.owner.eventTimes));
    }
}
