/*
 * Runs one scheduled action against a GatewayConnection, reading and updating the connection's
 * networkCheckTask, closeTimeoutTask, lastReceivedSeq and lastAckedSeq. A ping schedules a kind 2
 * task on gateway.scheduler. The failure branches close the transport with code 1000.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A gateway connection's timer task, by kind: 0 heartbeat (every 120 s), 1 ping (every 10 s,
 * with a 5 s network check that the "pong" cancels), 2 the network check ran out, 3 the close
 * message was not acked in time (both close the socket), 5 acks the gateway's numbered frames up
 * to the last one received (lastReceivedSeq) when that moved since the last ack (lastAckedSeq).
 */
public final class GatewayTask implements Runnable {
    public final GatewayConnection connection;
    public final int kind;

    public GatewayTask(GatewayConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        GatewayConnection gateway = connection;
        switch (kind) {
            case 0:
            case 1: {
                NoAckCommand command = new NoAckCommand();
                command.name = kind == 0 ? "heartbeat" : "ping";
                gateway.sendCommand(command);
                // A check is scheduled only when none is pending, so repeated pings do not stack
                // checks.
                if (kind == 1 && gateway.networkCheckTask == null) {
                    gateway.networkCheckTask = gateway.scheduler.schedule(new GatewayTask(gateway, 2), 5000, TimeUnit.MILLISECONDS);
                }
                return;
            }
            case 5:
                // Equal values mean nothing new arrived since the last ack, so none is resent.
                if (gateway.lastReceivedSeq != gateway.lastAckedSeq) {
                    gateway.lastAckedSeq = gateway.lastReceivedSeq;
                    gateway.sendMessage(new AckMessage(gateway.lastReceivedSeq), true);
                }
                return;
            // Every kind other than 0, 1 and 5 runs here, and only kind 2 takes the network-check
            // branch.
            default:
                if (kind == 2) {
                    // Cleared so the next ping can schedule a fresh check.
                    gateway.networkCheckTask = null;
                    Logger.error(gateway.logPrefix() + "network check failed: no pong");
                } else {
                    // Cleared so the task reference does not outlive its run.
                    gateway.closeTimeoutTask = null;
                    Logger.info(gateway.logPrefix() + "close is not acked, closing transport");
                }
                if (gateway.transport != null) {
                    gateway.transport.close(1000);
                }
        }
    }
}
