/*
 * Passes coupon gateway results to every registered EMMACouponsInterface callback, turning
 * response codes into success flags. Null entries in the list are skipped.
 */
package io.emma.android.controllers;

import io.emma.android.interfaces.EMMACouponsInterface;
import io.emma.android.model.internal.EMMAInAppResponse;

import java.util.ArrayList;
import java.util.List;

public class EMMACouponsController extends EMMABaseController {

    /**
     * Callbacks are only ever added here and are called in registration order; a callback added
     * twice is called twice.
     */
    public List<EMMACouponsInterface> couponsInterfaces = new ArrayList<>();

    public EMMACouponsController(EMMAController emmaController) {
        super(emmaController);
    }

    public void addCouponsCallback(EMMACouponsInterface callback) {

        couponsInterfaces.add(callback);
    }

    /**
     * Any 2xx code counts as cancelled, so "204" gives true and "404" gives false. The code is
     * parsed once per callback, so a non-numeric code throws NumberFormatException as soon as a
     * non-null callback is registered.
     */
    public void treatCancelCouponResponse(final EMMAInAppResponse gatewayResponse, String code) {

        for (EMMACouponsInterface interfaceCallback : couponsInterfaces) {

            if (interfaceCallback != null) {

                if (Integer.valueOf(code) >= 200 && Integer.valueOf(code) < 300) {

                    interfaceCallback.onCouponCancelled(true);

                } else {

                    interfaceCallback.onCouponCancelled(false);

                }
            }
        }
    }

    public void treatCouponsResponse(final EMMAInAppResponse gatewayResponse) {

        for (EMMACouponsInterface interfaceCallback : couponsInterfaces) {

            if (interfaceCallback != null) {

                interfaceCallback.onCouponsReceived(gatewayResponse.coupons);

            }
        }
    }

    /**
     * Only the exact string "211" counts as a successful redemption; "200" reports false. A null
     * code throws as soon as a non-null callback is registered.
     */
    public void treatRedeemResponse(final EMMAInAppResponse gatewayResponse, final String code) {

        for (EMMACouponsInterface interfaceCallback : couponsInterfaces) {

            if (interfaceCallback != null) {

                if (code.equals("211")) {

                    interfaceCallback.onCouponRedemption(true);

                } else {

                    interfaceCallback.onCouponRedemption(false);
                }
            }

        }
    }

    public void treatValidRedeemsResponse(final EMMAInAppResponse gatewayResponse, final String code) {

        for (EMMACouponsInterface interfaceCallback : couponsInterfaces) {

            if (interfaceCallback != null) {

                interfaceCallback.onCouponValidRedeemsReceived(gatewayResponse.validRedeems);

            }
        }
    }
}
