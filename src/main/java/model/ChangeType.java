package model;

/**
 * How a licence refresh changed the licence. MainPresenter turns the downgrades into dialog types
 * by ordinal (1 to 2, 2 to 3, 3 to 4, others to 1), so the order matters.
 */
public enum ChangeType {
    NO_CHANGE,
    DOWNGRADE_LIFE_TIME_TO_FREE,
    DOWNGRADE_SUBS_PAUSED,
    DOWNGRADE_SUBS_EXPIRED,
    DOWNGRADE_OTHER_REASON,
    UPGRADE,
    DATA_CHANGE
}
