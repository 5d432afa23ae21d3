/*
 * Gives two more URL prefixes the card-payment handling inherited from GeneralCardUrlHandler.
 */
package welvorix.mobile.v2.web.handler;

public class LotteCardUrlHandler extends GeneralCardUrlHandler {

    @Override
    public boolean match(String url) {
        return url.startsWith("lottesmartpay") || url.startsWith("lotteappcard");
    }

}
