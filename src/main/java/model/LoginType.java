package model;

/** Whether a licence is bound to an account the user logs in to. */
public enum LoginType {
    ANONYMOUS,
    LOGIN
}
