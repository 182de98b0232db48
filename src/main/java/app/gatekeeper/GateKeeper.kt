package app.gatekeeper

/**
 * Represent model for Gate Keepers
 */
internal data class GateKeeper    constructor(
    /**
     * The name of Gate keeper
     */
    val name: String,
    /**
     * The value of Gate keeper.
     */
    val value: Boolean
)
