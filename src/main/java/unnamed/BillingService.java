/*
 * Declares the in-app billing calls and carries them over Binder. Proxy writes each call as an
 * interface token, the API version, the package name and the call's arguments, then sends it under
 * a transaction code and reads back an int or an optional Bundle. Stub.onTransact reads that
 * layout in the same order and dispatches to the implementing methods. Bundles travel behind a
 * presence flag of 0 or 1, written by writeBundle and read by readBundle.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BillingService extends IInterface
{
	int isSupported(int apiVersion, String packageName, String itemType) throws RemoteException;

	Bundle requestPurchase(int apiVersion, String packageName, String itemType, String sku, String developerPayload) throws RemoteException;

	Bundle querySkuDetails(int apiVersion, String packageName, String itemType, Bundle skusBundle) throws RemoteException;

	Bundle queryPurchases(int apiVersion, String packageName, String itemType, String continuationToken) throws RemoteException;

	int consumeItem(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	/**
	 * The binder side of BillingService. It speaks the store's billing protocol: its descriptor,
	 * its transaction numbers and, for requestPurchase, its argument order (sku before type).
	 */
	abstract class Stub extends Binder implements BillingService
	{
		static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
		/**
		 * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 to 5 in the order isSupported,
		 * querySkuDetails, requestPurchase, queryPurchases, consumeItem.
		 */
		static final int IS_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION, QUERY_SKU_DETAILS = IS_SUPPORTED + 1,
				REQUEST_PURCHASE = IS_SUPPORTED + 2, QUERY_PURCHASES = IS_SUPPORTED + 3, CONSUME_ITEM = IS_SUPPORTED + 4;

		public Stub()
		{
			// Registers this object under the descriptor, so that asInterface finds it through
			// queryLocalInterface in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		/** The service itself when it lives in this process, else a proxy that calls it. */
		public static BillingService asInterface(IBinder binder)
		{
			if (binder == null) return null;
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof BillingService ? (BillingService) local : new Proxy(binder);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			// Codes outside 1 to 5 are left to Binder's default handling.
			if (code < IS_SUPPORTED || code > CONSUME_ITEM) return super.onTransact(code, data, reply, flags);
			// Throws if the caller's interface token differs from the descriptor.
			data.enforceInterface(DESCRIPTOR);
			int apiVersion = data.readInt();
			String packageName = data.readString();
			// isSupported and consumeItem share one layout: a single string argument and an int
			// reply.
			if (code == IS_SUPPORTED || code == CONSUME_ITEM)
			{
				String argument = data.readString();
				int response = code == IS_SUPPORTED ? isSupported(apiVersion, packageName, argument)
						: consumeItem(apiVersion, packageName, argument);
				reply.writeNoException();
				reply.writeInt(response);
				return true;
			}
			Bundle result;
			if (code == QUERY_SKU_DETAILS)
			{
				String itemType = data.readString();
				// The SKU list follows the item type as an optional Bundle.
				result = querySkuDetails(apiVersion, packageName, itemType, readBundle(data));
			}
			else if (code == REQUEST_PURCHASE)
			{
				String sku = data.readString();
				String itemType = data.readString();
				result = requestPurchase(apiVersion, packageName, itemType, sku, data.readString());
			}
			else
			{
				String itemType = data.readString();
				// For code 4, the item type is followed by the continuation token.
				result = queryPurchases(apiVersion, packageName, itemType, data.readString());
			}
			reply.writeNoException();
			writeBundle(reply, result);
			return true;
		}

		static void writeBundle(Parcel parcel, Bundle bundle)
		{
			// For example, a null Bundle is sent as the single int 0, and readBundle turns it back
			// into null.
			parcel.writeInt(bundle == null ? 0 : 1);
			if (bundle != null) bundle.writeToParcel(parcel, 0);
		}

		static Bundle readBundle(Parcel parcel)
		{
			return parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel);
		}

		/** Calls a billing service in another process. */
		private static final class Proxy implements BillingService
		{
			private final IBinder remote;

			Proxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return remote;
			}

			/**
			 * Each trailing argument is written as a string in the order given, which must match
			 * the order in which onTransact reads them.
			 */
			private static Parcel request(int apiVersion, String packageName, String... arguments)
			{
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(apiVersion);
				data.writeString(packageName);
				for (String argument : arguments) data.writeString(argument);
				return data;
			}

			/** Sends the request and returns the reply, positioned after its exception header. */
			private Parcel call(int code, Parcel data) throws RemoteException
			{
				Parcel reply = Parcel.obtain();
				try
				{
					remote.transact(code, data, reply, 0);
					reply.readException();
					return reply;
				}
				catch (RemoteException | RuntimeException e)
				{
					// The reply is recycled here only on failure; on success the caller owns it.
					reply.recycle();
					throw e;
				}
				finally
				{
					// The request parcel is recycled in every case, so it cannot be reused after
					// this call.
					data.recycle();
				}
			}

			private int callForInt(int code, Parcel data) throws RemoteException
			{
				Parcel reply = call(code, data);
				try
				{
					// The reply is recycled after its int is read, even if the read throws.
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
				}
			}

			private Bundle callForBundle(int code, Parcel data) throws RemoteException
			{
				Parcel reply = call(code, data);
				try
				{
					return readBundle(reply);
				}
				finally
				{
					reply.recycle();
				}
			}

			@Override
			public int isSupported(int apiVersion, String packageName, String itemType) throws RemoteException
			{
				return callForInt(IS_SUPPORTED, request(apiVersion, packageName, itemType));
			}

			@Override
			public Bundle requestPurchase(int apiVersion, String packageName, String itemType, String sku, String developerPayload) throws RemoteException
			{
				return callForBundle(REQUEST_PURCHASE, request(apiVersion, packageName, sku, itemType, developerPayload));
			}

			@Override
			public Bundle querySkuDetails(int apiVersion, String packageName, String itemType, Bundle skusBundle) throws RemoteException
			{
				Parcel data = request(apiVersion, packageName, itemType);
				// The SKU Bundle goes after the item type, with its presence flag.
				writeBundle(data, skusBundle);
				return callForBundle(QUERY_SKU_DETAILS, data);
			}

			@Override
			public Bundle queryPurchases(int apiVersion, String packageName, String itemType, String continuationToken) throws RemoteException
			{
				return callForBundle(QUERY_PURCHASES, request(apiVersion, packageName, itemType, continuationToken));
			}

			@Override
			public int consumeItem(int apiVersion, String packageName, String purchaseToken) throws RemoteException
			{
				return callForInt(CONSUME_ITEM, request(apiVersion, packageName, purchaseToken));
			}
		}
	}
}
