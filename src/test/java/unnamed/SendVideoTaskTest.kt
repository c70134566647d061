/*
 * Runs SendVideoTask for a SendVideoAction on a CallSession built over a stub WebRTC peer
 * connection, under Robolectric with the test application as the environment. The first test moves
 * through one failing condition after another and records the error code each one gives. The other
 * two tests grant the camera permission. One covers a video transceiver that is already sending,
 * where a local track is switched on with no reinvite. The other covers a remote description whose
 * msid line has no track id, which makes the task start a reinvite.
 */
package unnamed

import com.voximplant.webrtc.MediaStreamTrack
import com.voximplant.webrtc.PeerConnection
import com.voximplant.webrtc.RtpTransceiver
import com.voximplant.webrtc.RtpTransceiver.RtpTransceiverDirection
import com.voximplant.webrtc.SessionDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SendVideoTaskTest {
    /**
     * The Robolectric application lets tests grant or leave out the camera permission through its
     * shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val pc = PeerConnection()
    private val client = PeerConnectionClient(pc)
    private val session = CallSession("call1", SignalingChannel { }, client).apply {
        environment = CallEnvironment(app)
        // The default answer's msid line carries both a stream id and a track id.
        remoteDescription = SessionDescription(SessionDescription.Type.ANSWER, "v=0\r\na=msid:stream track\r\n")
        state = 3
    }

    /**
     * Each action starts with the given video source and send flag on the shared session.
     */
    private fun action(source: Int, send: Boolean) = SendVideoAction(session, null).apply {
        videoSource = source
        this.send = send
    }

    /**
     * Adds a video transceiver with the given direction and current direction to the peer
     * connection.
     */
    private fun video(direction: RtpTransceiverDirection, current: RtpTransceiverDirection) =
        pc.transceivers.add(RtpTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, direction, current))

    @Test
    fun failureChecksRunInOrder() {
        // Any type but 0 runs the change on the peer connection's thread.
        client.onHold = true
        val held = action(1, true)
        SendVideoTask(held, 1).run()
        // Waiting on an empty task on the same executor lets the queued change run before the
        // asserts read its results.
        client.executor.submit {}.get()
        // With the call on hold, the task ends with error code 5 and leaves the action in state 4.
        assertEquals(5, held.errorCode)
        assertEquals(4, held.state)

        client.onHold = false
        // Hold is now cleared, so the session state of 4 is the check that fails, with code 8.
        session.state = 4
        val reconnecting = action(1, true)
        SendVideoTask(reconnecting, 0).run()
        assertEquals(8, reconnecting.errorCode)

        session.state = 3
        session.videoState.source = 1
        session.videoState.sendVideo = true
        val same = action(1, true)
        // The requested source and send flag match the session's current video state, so the task
        // gives code 1.
        SendVideoTask(same, 0).run()
        assertEquals(1, same.errorCode)

        session.videoState.sendVideo = false
        val camera = action(1, true)
        SendVideoTask(camera, 0).run()
        // The state now differs, but this test never grants the camera permission, and the task
        // gives code 6.
        assertEquals(6, camera.errorCode)
    }

    @Test
    fun aSendingTransceiverSwitchesTracksWithoutReinvite() {
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        video(RtpTransceiverDirection.SEND_RECV, RtpTransceiverDirection.SEND_RECV)
        val track = MediaStreamTrack("v1")
        track.setEnabled(false)
        // An active local video track that starts disabled. The task turns it on in place of a
        // reinvite.
        client.localTracks.add(LocalVideoTrack(track).apply { active = true })
        val a = action(1, true)
        SendVideoTask(a, 0).run()
        assertTrue(track.enabled())
        assertTrue(client.videoParams.sendVideo)
        // State 3 with no reinvite flag means the change was finished locally.
        assertEquals(3, a.state)
        assertFalse(a.reinviteInProgress)
    }

    @Test
    fun otherChangesGoThroughAReinvite() {
        // An msid line without a track id forces a reinvite.
        video(RtpTransceiverDirection.SEND_RECV, RtpTransceiverDirection.SEND_RECV)
        session.remoteDescription = SessionDescription(SessionDescription.Type.ANSWER, "a=msid:stream\r\n")
        // A queued action that the reinvite clears from pendingActions.
        session.pendingActions.add(CallAction(session))
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        val a = action(1, true)
        SendVideoTask(a, 0).run()
        assertTrue(a.reinviteInProgress)
        // The session keeps this action as the reinvite in progress, while the requested source
        // and send flag are already stored in videoParams.
        assertSame(a, session.reinviteAction)
        assertTrue(session.pendingActions.isEmpty())
        assertTrue(client.videoParams.sendVideo)
        assertEquals(1, client.videoParams.source)
    }
}
