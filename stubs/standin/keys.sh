#!/usr/bin/env bash
# Makes, unless they exist, the draw server stand-in's key store (target/standin/server.p12: a
# certificate self-signed for localhost) and a trust store holding only that certificate
# (target/standin/truststore.p12), which test and start runs trust through javax.net.ssl.trustStore.
# Usage: bash stubs/standin/keys.sh [project dir]
set -euo pipefail
cd "${1:-.}"
D=target/standin
PASS=standin
KEYTOOL=keytool; [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ] && KEYTOOL=$JAVA_HOME/bin/keytool
[ -f $D/server.p12 ] && [ -f $D/truststore.p12 ] && exit 0
mkdir -p $D
rm -f $D/server.p12 $D/truststore.p12 $D/localhost.pem
"$KEYTOOL" -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,ip:127.0.0.1 -keystore $D/server.p12 -storetype PKCS12 -storepass $PASS -keypass $PASS
"$KEYTOOL" -exportcert -rfc -alias localhost -keystore $D/server.p12 -storepass $PASS -file $D/localhost.pem
"$KEYTOOL" -importcert -noprompt -alias localhost -file $D/localhost.pem -keystore $D/truststore.p12 \
  -storetype PKCS12 -storepass $PASS
