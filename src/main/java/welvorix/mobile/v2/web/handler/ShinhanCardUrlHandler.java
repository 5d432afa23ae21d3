/*
 * Reuses general card handling for the vguard and shinhan schemes and for any URL starting with
 * "intent".
 */
package welvorix.mobile.v2.web.handler;

public class ShinhanCardUrlHandler extends GeneralCardUrlHandler
{
    @Override
    public boolean match(final String url) {
        return url.startsWith("vguardcheck://") || url.startsWith("smshinhanansimclick://") || url.startsWith("smshinhancardusim://") || url.startsWith("intent");
    }
}
