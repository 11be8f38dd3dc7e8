package stubs;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.util.Collections;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Stand-in for the phone's VPN device: GoBackend loads libwg-go.so and drives Android's VPN, neither
 * of which exists under Robolectric. This shadow keeps the one running tunnel and its config,
 * reports each change to the tunnel, and sends the connectivity broadcast (a TYPE_VPN NetworkInfo
 * under "networkInfo") that the phone sends when a VPN comes up or goes down.
 */
@Implements(GoBackend.class)
public class ShadowGoBackend {
    private Context context;
    @Nullable private Tunnel currentTunnel;
    @Nullable private Config currentConfig;

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected synchronized Set<String> getRunningTunnelNames() {
        return currentTunnel == null ? Collections.emptySet() : Collections.singleton(currentTunnel.getName());
    }

    @Implementation
    protected synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel == currentTunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Implementation
    protected synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, @Nullable Config config) {
        Tunnel.State original = getState(tunnel);
        if (state == Tunnel.State.TOGGLE) {
            state = original == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == original && (state == Tunnel.State.DOWN || config == currentConfig)) {
            return original;
        }
        // Unlike the real GoBackend, which throws when the app lacks VPN permission or when asked
        // to bring a tunnel up with no config, this shadow always brings the tunnel up, stores a
        // null config as it is, and reports UP.
        if (state == Tunnel.State.UP) {
            Tunnel replaced = currentTunnel;
            currentTunnel = tunnel;
            currentConfig = config;
            if (replaced != null && replaced != tunnel) {
                replaced.onStateChange(Tunnel.State.DOWN);
            }
            tunnel.onStateChange(Tunnel.State.UP);
            sendVpnBroadcast(true);
        } else {
            currentTunnel = null;
            currentConfig = null;
            tunnel.onStateChange(Tunnel.State.DOWN);
            sendVpnBroadcast(false);
        }
        return getState(tunnel);
    }

    private void sendVpnBroadcast(boolean up) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
    }
}
