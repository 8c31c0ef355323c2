#!/usr/bin/env bash
# Runs an ActiveMQ 5.18.6 broker on tcp://localhost:61616 (not persistent) in the foreground.
set -euo pipefail
cd "$(dirname "$0")/.."
JAR=target/broker/activemq-all-5.18.6.jar
[ -f "$JAR" ] || mvn -B -q dependency:copy -Dartifact=org.apache.activemq:activemq-all:5.18.6 -DoutputDirectory=target/broker
exec java -cp "$JAR" org.apache.activemq.console.Main start 'broker:(tcp://localhost:61616)?persistent=false&useJmx=false'
