package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to a remote billing service. Every method is a cross-process call and can throw
 * RemoteException.
 */
public interface BillingService extends IInterface
{
	int isSupported(int apiVersion, String packageName, String itemType) throws RemoteException;

	Bundle requestPurchase(int apiVersion, String packageName, String itemType, String sku, String developerPayload) throws RemoteException;

	Bundle querySkuDetails(int apiVersion, String packageName, String itemType, Bundle skusBundle) throws RemoteException;

	Bundle queryPurchases(int apiVersion, String packageName, String itemType, String continuationToken) throws RemoteException;

	int consumeItem(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
