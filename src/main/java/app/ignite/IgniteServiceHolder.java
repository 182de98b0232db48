/*
 * Mutable holder grouping an Ignite service API reference, a ServiceHelper and an AdLoader2
 * callback, all unset at construction.
 */
package app.ignite;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import loader.AdLoader2;

import service.ServiceHelper;

public final class IgniteServiceHolder {

	public IIgniteServiceAPI igniteService;

	public ServiceHelper helper;

	public AdLoader2 callback;

}
