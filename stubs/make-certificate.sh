#!/usr/bin/env bash
# Makes the stub server's TLS certificate (for the host names in stubs/hosts and the servers'
# addresses in stubs/servers.json) at build time, and a trust store holding it for the JVM that
# runs the app (-Djavax.net.ssl.trustStore).
set -euo pipefail
dir="$(dirname "$0")/../target/stub"
[ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.service.example \
  -ext SAN=dns:api.service.example,dns:pro.ip-api.com,ip:127.0.0.1,ip:127.0.0.2,ip:127.0.0.3,ip:127.0.0.4,ip:127.0.0.5,ip:127.0.0.6,ip:127.0.0.7,ip:127.0.0.8 \
  -keystore "$dir/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$dir/keystore.p12" -storepass changeit -file "$dir/stub.cer"
keytool -importcert -noprompt -alias stub -file "$dir/stub.cer" \
  -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit
