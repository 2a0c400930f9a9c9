#!/bin/sh
# Makes the backend's TLS material with keytool (run from the project root; idempotent):
#   target/backend.p12     RSA key + self-signed certificate, a SAN entry for every host of stubs/hosts
#   target/truststore.p12  that certificate, for -Djavax.net.ssl.trustStore
# Password of both: changeit.
set -e
mkdir -p target
rm -f target/backend.p12 target/truststore.p12 target/backend.crt
SAN=$(awk '!/^#/ && NF >= 2 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend" \
    -ext "SAN=$SAN" -keystore target/backend.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias backend -keystore target/backend.p12 -storepass changeit -file target/backend.crt
keytool -importcert -noprompt -alias backend -file target/backend.crt -keystore target/truststore.p12 \
    -storetype PKCS12 -storepass changeit
rm -f target/backend.crt
