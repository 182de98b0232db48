// Stand-in for the ironSource SDK's IronSourceError (see com.ironsource.v9_2); nothing here makes one.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
