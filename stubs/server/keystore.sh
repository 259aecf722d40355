#!/bin/bash
# Makes the stand-in backend's key (target/standin.p12, served on :443) and the trust store the app's JVM is given
# (target/standin-trust.p12), with every host name of the hosts file in the certificate. Run by the module's build.
set -e
cd "$(dirname "$0")"
mkdir -p target
[ -f target/standin-trust.p12 ] && [ target/standin-trust.p12 -nt hosts ] && exit 0
rm -f target/standin.p12 target/standin-trust.p12 target/standin.cer
san=$(grep -v '^#' hosts | awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}'),ip:127.0.0.1
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.foodapp.example \
  -ext "SAN=$san" -storetype PKCS12 -keystore target/standin.p12 -storepass standin -keypass standin
keytool -exportcert -rfc -alias standin -keystore target/standin.p12 -storepass standin -file target/standin.cer
keytool -importcert -noprompt -alias standin -file target/standin.cer -storetype PKCS12 \
  -keystore target/standin-trust.p12 -storepass standin
