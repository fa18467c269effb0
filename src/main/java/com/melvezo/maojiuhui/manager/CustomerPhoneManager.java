/*
 * Keeps the customer-service phone number current in CustomerPhoneUtil. A lazily created singleton
 * sends one request for each pullCustomerPhone call. It first applies any number cached in shared
 * preferences, then replaces it with the server's value and caches that value. Each number goes to
 * CustomerPhoneUtil twice: as received through setTelLine, and with every dash removed through
 * setTel, so "400-123-4567" becomes "4001234567".
 */
package com.melvezo.maojiuhui.manager;

import com.melvezo.maojiuhui.model.data.CustomerPhoneVO;
import com.melvezo.maojiuhui.model.service.UserService;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.CustomerPhoneUtil;
import com.lorravex.zl.util.SharedPreferencesUtil;

public class CustomerPhoneManager {
    /**
     * The field is volatile so the double-checked lock in sharedInstance gives other threads a
     * fully constructed instance.
     */
    private static volatile CustomerPhoneManager instance;
    /**
     * Both names are public and non-final, so changing either one changes where onStart reads from
     * and where onNext writes to.
     */
    public String spFileName = "customer_phone";
    public String spKeyName = "melvezoServiceMobile";

    public static CustomerPhoneManager sharedInstance() {
        if (instance == null) {
            synchronized (CustomerPhoneManager.class) {
                if (instance == null) {
                    instance = new CustomerPhoneManager();
                }
            }
        }
        return instance;
    }

    public void pullCustomerPhone() {
        RetrofitHelper.sharedInstance().createHttpService(UserService.class)
                .customerServiceExecutive().subscribe(new BaseSubscriber<HttpStatus<CustomerPhoneVO>>() {

            @Override
            public void onStart() {
                super.onStart();
                // The cached value is applied when the request starts, so a number is set even if
                // the request later fails. The null default skips this step when nothing has been
                // cached yet.
                String customerPhone = SharedPreferencesUtil.getStringSPValue(spFileName, spKeyName, null);
                if (StringUtil.isNotEmpty(customerPhone)) {
                    CustomerPhoneUtil.setTelLine(customerPhone);
                    CustomerPhoneUtil.setTel(customerPhone.replace("-", ""));
                }
            }

            @Override
            public void onNext(HttpStatus<CustomerPhoneVO> httpStatus) {
                // Each level of the response is null-checked. A missing number leaves the
                // previously applied cached value in place.
                if (httpStatus != null && httpStatus.getData() != null
                        && httpStatus.getData().getMelvezoServiceMobile() != null) {
                    String phone = httpStatus.getData().getMelvezoServiceMobile();
                    SharedPreferencesUtil.setStringSPValue(spFileName, spKeyName, httpStatus.getData().getMelvezoServiceMobile());
                    CustomerPhoneUtil.setTelLine(phone);
                    CustomerPhoneUtil.setTel(phone.replace("-", ""));
                }
            }

            // Both callbacks are empty, so failures and server error codes are ignored and
            // whatever onStart applied stays in effect.
            @Override
            public void onFinish() {
            }

            @Override
            protected void onServerCodeErr(String errorCode, String message) {
            }
        });
    }
}
