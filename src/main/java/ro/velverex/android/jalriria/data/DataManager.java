/*
 * Keeps one shared instance, created by setupInstance, that owns a ClientParams, AppParams,
 * ServiceParams, OrderData and OrderBuilder. The static accessors return those shared objects.
 * When integrityCheckFailed returns true, each accessor instead returns a new default object that
 * the manager does not keep, so any changes made to it are lost.
 */
package ro.velverex.android.jalriria.data;

import android.app.Application;
import android.support.annotation.NonNull;

import com.jalriria.sdk.base.BaseDataManager;

import ro.velverex.android.jalriria.model.OrderData;

public class DataManager extends BaseDataManager {
	private static boolean isInitialised;
	
	private ClientParams clientParams = new ClientParams();
	private AppParams appParams = new AppParams();
	private ServiceParams serviceParams = new ServiceParams();
    private OrderData lastOrder = new OrderData();
    private OrderBuilder orderBuilder = new OrderBuilder();

	private DataManager() {
		
	}
	
	/**
	 * Creates and sets up the instance only while none exists; later calls ignore app and return
	 * the existing object.
	 */
	public static DataManager setupInstance(Application app) {
		if (instance == null) {
			instance = new DataManager();
			instance.setup(app);
		}
		return (DataManager) instance;
	}

	@NonNull
	public static AppParams getAppParams() {
		if (integrityCheckFailed()) {
			return new AppParams();
		}
		return ((DataManager)instance).appParams;
	}

	@NonNull
	public static ClientParams getClientParams() {
		if (integrityCheckFailed()) {
			return new ClientParams();
		}
		return ((DataManager)instance).clientParams;
	}

    @NonNull
    public static OrderData getLastOrder() {
        if (integrityCheckFailed()) {
            return new OrderData();
        }
        return ((DataManager) instance).lastOrder;
    }

    @NonNull
    public static OrderBuilder getOrderBuilder() {
        if (integrityCheckFailed()) {
            return new OrderBuilder();
        }
        return ((DataManager) instance).orderBuilder;
    }

    @NonNull
	public static ServiceParams getServiceParams() {
		if (integrityCheckFailed()) {
			return new ServiceParams();
		}
		return ((DataManager)instance).serviceParams;
	}

	private static boolean integrityCheckFailed() {
		boolean initialised = isInitialised;
		return initialised;
	}
	
	public static boolean isIsInitialised() {
		return isInitialised;
	}

    /**
     * Payment type strings; CASH matches ClientParams' default payment method.
     */
    public static final class PaymentType {
        public static final String CARD = "card";
        public static final String CASH = "cash";
        public static final String CORPORATE = "corporate";
    }
}
