/*
 * Dispatches one signalling message for a call session, with the branch chosen by mode. Mode 0
 * handles conference-level payloads: endpoint activity, stream hide and appear, and text. Any
 * other mode handles call-level messages such as SIP INFO, reinvites, failures, headers and
 * disconnects. Both branches read and change state on the owning CallSession and its
 * EndpointManager, and they report through ListenerNotifier events. A structured message that
 * arrives by SIP INFO is parsed and passed to a new mode-0 task, which runs inline on the same
 * thread. Reinvite handling updates endpoints and their mids before it queues a ReInviteAction and
 * asks the session to process pending actions.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.voximplant.webrtc.IceCandidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceEventTask implements Runnable {
    /**
     * 0 selects the conference-message branch; every other value falls to the default branch.
     */
    public final int mode;
    public final CallSession owner;
    public final ParamsBase message;

    public ConferenceEventTask(CallSession owner, ParamsBase message, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ParamsBase message = this.message;
        CallSession owner = this.owner;
        // Each branch tests the message against several types with separate ifs rather than
        // else-if, so a message that is an instance of more than one handled type is processed by
        // each matching block in source order.
        switch (mode) {
            case 0:
                EndpointManager endpointManager = owner.endpointManager;
                // Mode 0 acts only on ParamsHolder instances; any other message is dropped without
                // logging.
                if (message instanceof ParamsHolder) {
                    if (message instanceof EndpointActivityMessage) {
                        EndpointActivityMessage activityMessage = (EndpointActivityMessage) message;
                        String endpointId = activityMessage.getEndpointId();
                        boolean active = activityMessage.isActive();
                        // Stops at the first endpoint whose id matches, and an id with no matching
                        // endpoint posts nothing. The list is a CopyOnWriteArrayList, so the loop
                        // walks a snapshot and is not disturbed by concurrent adds or removes.
                        Iterator it = ((CopyOnWriteArrayList) endpointManager.endpoints).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ParticipantKey participantKey = (ParticipantKey) it.next();
                            if (participantKey.id.equals(endpointId)) {
                                ListenerNotifier endpointNotifier = participantKey.notifier;
                                if (active) {
                                    endpointNotifier.postEndpointEvent(new VoiceStartedEvent(participantKey));
                                } else {
                                    endpointNotifier.postEndpointEvent(new VoiceStoppedEvent(participantKey));
                                }
                                break;
                            }
                        }
                    }
                    if (message instanceof EndpointStreamsMessage) {
                        EndpointStreamsMessage streamsMessage = (EndpointStreamsMessage) message;
                        HashMap hiddenStreams = streamsMessage.getHiddenStreams();
                        Set appearedStreams = streamsMessage.getAppearedStreams();
                        // Each hidden entry maps a stream id to a hide reason. The reason is
                        // applied only when the stream's owner is found and one of that owner's
                        // videoStreams carries the same streamId. Every other case, including a
                        // null or empty id, falls through and is parked in pendingHiddenStreams
                        // under its id.
                        if (hiddenStreams != null && !hiddenStreams.isEmpty()) {
                            Logger.info(new StringBuilder(endpointManager.logPrefix()).append("processEndpointStreamsHidden: ").append(hiddenStreams).toString());
                            hiddenLoop:
                            for (Map.Entry entry : (Set<Map.Entry>) hiddenStreams.entrySet()) {
                                ParticipantKey endpoint = endpointManager.findEndpointByStream((String) entry.getKey(), true);
                                if (endpoint != null) {
                                    String streamId = (String) entry.getKey();
                                    if (streamId != null && !streamId.isEmpty()) {
                                        Iterator streamIterator = endpoint.videoStreams.entrySet().iterator();
                                        while (streamIterator.hasNext()) {
                                            if (((VideoTrackKey) ((Map.Entry) streamIterator.next()).getValue()).streamId.equals(streamId)) {
                                                endpoint.updateStream((String) entry.getKey(), (StreamHideReason) entry.getValue());
                                                // The labelled continue moves on to the next hidden
                                                // entry and skips the pending-store step below.
                                                continue hiddenLoop;
                                            }
                                        }
                                    }
                                }
                                // Reached when no owning endpoint or matching video stream was
                                // found; a later entry with the same id overwrites the stored
                                // reason.
                                MapUtils.logWithSuffix(new StringBuilder(endpointManager.logPrefix()).append("processEndpointStreamsHidden: unknown video stream for "), (String) entry.getKey(), ", move to pending");
                                ((HashMap) endpointManager.pendingHiddenStreams).put((String) entry.getKey(), (StreamHideReason) entry.getValue());
                            }
                        }
                        // Appeared streams carry no reason, so updateStream gets null; ids with no
                        // owning endpoint are ignored here and never stored as pending.
                        if (appearedStreams != null && !appearedStreams.isEmpty()) {
                            Logger.info(new StringBuilder(endpointManager.logPrefix()).append("processEndpointStreamsAppeared: ").append(appearedStreams).toString());
                            Iterator appearedIterator = appearedStreams.iterator();
                            while (appearedIterator.hasNext()) {
                                String streamId = (String) appearedIterator.next();
                                ParticipantKey appeared = endpointManager.findEndpointByStream(streamId, true);
                                if (appeared != null) {
                                    appeared.updateStream(streamId, null);
                                }
                            }
                        }
                    }
                    // Text messages go to the session-wide notifier rather than to an endpoint
                    // notifier.
                    if (message instanceof TextMessage) {
                        owner.listenerNotifier.post(new MessageReceivedEvent(((TextMessage) message).getText()));
                    }
                }
                return;
            default:
                String callId = owner.callId;
                EndpointManager conference = owner.endpointManager;
                ListenerNotifier notifier = owner.listenerNotifier;
                if (message instanceof SipInfoMessage) {
                    SipInfoMessage sipInfo = (SipInfoMessage) message;
                    MessagingService messagingService = owner.messagingService;
                    // An INFO with the first type and the session subtype matches none of the
                    // branches below and is consumed without any action or event.
                    if (!sipInfo.getType().equals("voximplant") || !sipInfo.getSubtype().equals("session")) {
                        if (sipInfo.getType().equals("voximplant") && sipInfo.getSubtype().equals("sdpfrag")) {
                            // An sdpfrag body is a JSON array of [index, candidate] pairs. The
                            // index picks the mid from sdpMidsByIndex and is also passed as the
                            // m-line index. An index absent from the SparseArray yields a null
                            // mid, and that candidate is skipped later.
                            SparseArray sdpMids = owner.sdpMidsByIndex;
                            ArrayList candidates = new ArrayList();
                            try {
                                JSONArray jsonCandidates = new JSONArray(sipInfo.getBody());
                                for (int i = 0; i < jsonCandidates.length(); i++) {
                                    JSONArray candidateEntry = jsonCandidates.getJSONArray(i);
                                    int index = candidateEntry.getInt(0);
                                    // The first two characters of each candidate string are
                                    // dropped before the IceCandidate is built.
                                    String candidateSdp = candidateEntry.getString(1).substring(2);
                                    candidates.add(new IceCandidate((String) sdpMids.get(index), index, candidateSdp));
                                }
                            } catch (JSONException ex) {
                                Logger.error("M_handleSIPInfo: getIceCandidates(): error parsing candidates " + ex.getMessage());
                            }
                            Logger.info(new StringBuilder(owner.logPrefix()).append("candidateArray: ").append(candidates).toString());
                            Iterator candidateIterator = candidates.iterator();
                            while (candidateIterator.hasNext()) {
                                IceCandidate iceCandidate = (IceCandidate) candidateIterator.next();
                                PeerConnectionClient client = owner.peerConnection;
                                // getClass() is called only for its side effect: it throws
                                // NullPointerException when the session has no peer connection
                                // client.
                                client.getClass();
                                // Candidates with a null mid, or candidates that arrive while the
                                // client has no peerConnection, are skipped without logging.
                                if (iceCandidate.sdpMid != null && client.peerConnection != null) {
                                    String sdp = iceCandidate.sdp;
                                    // Worked example: a candidate of the form foundation 1 udp
                                    // priority ip port typ host splits into 8 whitespace-separated
                                    // fields, with udp at index 2, typ at index 6 and host at
                                    // index 7, so it passes both checks below.
                                    String[] split = sdp.split("\\s");
                                    // Field 2 holds the transport, field 7 the candidate type after "typ"
                                    if (split.length < 8 || !split[6].equals("typ")) {
                                        Logger.warning(new StringBuilder(client.logPrefix()).append("isIceCandidateValid(").append(sdp).append(") failed. Expected at least 8 fields. Skip").toString());
                                    } else {
                                        String transport = split[2].toLowerCase();
                                        // Transport and candidate type are compared in lowercase,
                                        // so UDP or HOST are accepted too; any other transport or
                                        // type is logged and skipped.
                                        if (transport.equals("udp") || transport.equals("tcp") || transport.equals("ssltcp")) {
                                            String candidateType = split[7].toLowerCase();
                                            if (!candidateType.equals("host") && !candidateType.equals("srflx") && !candidateType.equals("prflx") && !candidateType.equals("relay")) {
                                                Logger.warning(new StringBuilder(client.logPrefix()).append("isIceCandidateValid(").append(sdp).append("). Unsupported candidate type. Skip").toString());
                                            } else if (client.peerConnection.addIceCandidate(iceCandidate)) {
                                                MapUtils.logForClient(client, "addRemoteIceCandidate: candidate is set successfully");
                                            } else {
                                                MapUtils.logForClient(client, "addRemoteIceCandidate: add to queued candidates");
                                                client.queuedCandidates.add(iceCandidate);
                                            }
                                        } else {
                                            Logger.warning(new StringBuilder(client.logPrefix()).append("isIceCandidateValid(" + sdp + "). Unsupported transport type. Skip").toString());
                                        }
                                    }
                                }
                            }
                        } else if (sipInfo.getType().equals("vi")) {
                            // The endpoint description is parsed from the JSON body only when
                            // params has at least three entries. A body that is not JSON, or that
                            // lacks id, leaves endpointInfo null. displayName, username and sipURI
                            // are optional and only logged when missing.
                            EndpointInfo endpointInfo = null;
                            if (sipInfo.params.size() >= 3) {
                                JSONObject infoJson = null;
                                try {
                                    infoJson = new JSONObject(sipInfo.getBody());
                                } catch (JSONException ex) {
                                    Logger.error("M_handleSIPInfo: parseEndpointInfo: failed to parse endpoint info");
                                }
                                if (infoJson != null) {
                                    endpointInfo = new EndpointInfo(17, false);
                                    try {
                                        endpointInfo.id = infoJson.getString("id");
                                    } catch (JSONException ex) {
                                        Logger.error("M_handleSIPInfo: parseEndpointInfo: failed to get endpoint id");
                                        endpointInfo = null;
                                    }
                                    if (endpointInfo != null) {
                                        try {
                                            endpointInfo.displayName = infoJson.getString("displayName");
                                        } catch (JSONException ex) {
                                            Logger.warning("M_handleSIPInfo: parseEndpointInfo: failed to get endpoint display name");
                                        }
                                        try {
                                            infoJson.getInt("place");
                                        } catch (JSONException ex) {
                                            Logger.warning("M_handleSIPInfo: parseEndpointInfo: failed to get endpoint place");
                                        }
                                        try {
                                            endpointInfo.userName = infoJson.getString("username");
                                        } catch (JSONException ex) {
                                            Logger.warning("M_handleSIPInfo: parseEndpointInfo: failed to get endpoint username");
                                        }
                                        try {
                                            endpointInfo.sipUri = infoJson.getString("sipURI");
                                        } catch (JSONException ex) {
                                            Logger.warning("M_handleSIPInfo: parseEndpointInfo: failed to get endpoint sip uri");
                                        }
                                    }
                                }
                            } else {
                                Logger.error("M_handleSIPInfo: parseEndpointInfo: no information");
                            }
                            // Only the conf-info-updated subtype uses the parsed info; any other
                            // vi subtype is parsed and then discarded.
                            if (sipInfo.getSubtype().equals("conf-info-updated")) {
                                Logger.info(new StringBuilder(conference.logPrefix()).append("updateConferenceEndpoint: ").append(endpointInfo).toString());
                                if (endpointInfo == null) {
                                    Logger.error(conference.logPrefix().concat("updateConferenceEndpoint: invalid endpoint info"));
                                } else {
                                    // The endpoint must already be known to the conference; an
                                    // update for an unknown id is logged and dropped.
                                    ParticipantKey endpoint = conference.findEndpoint((String) endpointInfo.id);
                                    if (endpoint == null) {
                                        Logger.error(new StringBuilder(conference.logPrefix()).append("updateConferenceEndpoint: ").append((String) endpointInfo.id).append(" not found").toString());
                                    } else {
                                        Logger.info(new StringBuilder(endpoint.logPrefix()).append("updateUserInfo: ").append(endpointInfo).toString());
                                        String displayName = (String) endpointInfo.displayName;
                                        // changed is true only when the incoming displayName is
                                        // non-empty and differs from the stored one, with a null
                                        // stored value counting as different. Example: stored
                                        // alpha with incoming beta gives true, while incoming
                                        // empty or alpha gives false.
                                        boolean changed = (displayName == null || displayName.isEmpty() || ((displayName = endpoint.displayName) != null && displayName.equals((String) endpointInfo.displayName))) ? false : true;
                                        if (changed) {
                                            endpoint.displayName = (String) endpointInfo.displayName;
                                        }
                                        String userName = (String) endpointInfo.userName;
                                        // userName and sipUri follow the same rule: a non-empty
                                        // incoming value that differs from the stored one replaces
                                        // it and sets changed.
                                        if (userName != null && !userName.isEmpty() && ((userName = endpoint.userName) == null || !userName.equals((String) endpointInfo.userName))) {
                                            endpoint.userName = (String) endpointInfo.userName;
                                            changed = true;
                                        }
                                        String sipUri = (String) endpointInfo.sipUri;
                                        if (sipUri != null && !sipUri.isEmpty() && ((sipUri = endpoint.sipUri) == null || !sipUri.equals((String) endpointInfo.sipUri))) {
                                            endpoint.sipUri = (String) endpointInfo.sipUri;
                                            changed = true;
                                        }
                                        // At most one EndpointInfoUpdatedEvent is posted per INFO,
                                        // however many fields changed, and the updated log line is
                                        // written even when nothing changed.
                                        if (changed) {
                                            endpoint.notifier.postEndpointEvent(new EndpointInfoUpdatedEvent(endpoint));
                                        }
                                        MapUtils.logWithSuffix(new StringBuilder(conference.logPrefix()).append("updateConferenceEndpoint: "), (String) endpointInfo.id, " updated");
                                    }
                                }
                            }
                        } else if (sipInfo.getType().equals("application") && sipInfo.getSubtype().equals("zingaya-im")) {
                            // When the session supports structured messages and the INFO carries a
                            // payload, the payload goes to the messaging service's executor and
                            // the session is added to its subscribers; no event is posted from
                            // here.
                            if (owner.supportsStructuredMessages() && sipInfo.getPayload() != null) {
                                HashMap payload = sipInfo.getPayload();
                                messagingService.executor.execute(new TargetArgumentExtraTask(messagingService, payload, callId, 13));
                                messagingService.subscribers.add(owner);
                            } else {
                                String body = sipInfo.getBody();
                                ParamsBase parsed;
                                // Without structured-message support the body is never parsed and
                                // always goes out as plain text.
                                if (owner.supportsStructuredMessages()) {
                                    GsonBuilder builder = new GsonBuilder();
                                    // Lenient parsing with the message adapter factory turns the
                                    // body into a ParamsHolder. A syntax error leaves parsed null,
                                    // so the body falls back to a plain MessageReceivedEvent.
                                    builder.setLenient();
                                    builder.registerTypeAdapterFactory(JsonAdapters.messageFactory);
                                    Gson gson = builder.create();
                                    try {
                                        parsed = (ParamsBase) gson.fromJson(body, ParamsHolder.class);
                                    } catch (JsonSyntaxException ex) {
                                        parsed = null;
                                    }
                                } else {
                                    parsed = null;
                                }
                                if (owner.supportsStructuredMessages() && parsed != null) {
                                    // The parsed message is handled by a mode-0 task that runs
                                    // directly, so its events are posted before this task returns.
                                    new ConferenceEventTask(owner, parsed, 0).run();
                                } else {
                                    notifier.post(new MessageReceivedEvent(sipInfo.getBody()));
                                }
                            }
                        } else {
                            // Any other INFO is reported as a generic event named type/subtype,
                            // e.g. application/custom. The event carries the body and, when params
                            // has more than four entries, params[4] as its headers map.
                            notifier.post(new SipInfoReceivedEvent(sipInfo.getType() + "/" + sipInfo.getSubtype(), sipInfo.getBody(), sipInfo.params.size() > 4 ? (Map) sipInfo.params.get(4) : null));
                        }
                    }
                }
                // The accept is forwarded only while reinviteAction is set; otherwise it is logged
                // as unexpected and ignored.
                if (message instanceof AcceptReinviteMessage) {
                    if (owner.reinviteAction != null) {
                        Logger.info(new StringBuilder(owner.logPrefix()).append("onMessage: handleAcceptReinvite forward message to action ").append(owner.reinviteAction).toString());
                        owner.reinviteAction.onMessage(message);
                    } else {
                        Logger.error(owner.logPrefix().concat("onMessage: unexpected handleAcceptReinvite - ignore"));
                    }
                }
                if (message instanceof ReinviteMessage) {
                    MapUtils.logInfo(owner, "onMessage: handleReInvite");
                    ReinviteMessage reinvite = (ReinviteMessage) message;
                    ArrayList reinviteCauses;
                    // The reinvite's JSON description sits at params[3]; with three or fewer
                    // params there is nothing to parse and the causes stay null.
                    if (reinvite.params.size() <= 3) {
                        Logger.error("M_handleReinvite: getReinviteCauses: no information");
                        reinviteCauses = null;
                    } else {
                        reinviteCauses = new ArrayList();
                        String causesJson = (String) reinvite.params.get(3);
                        try {
                            JSONObject causesObject = new JSONObject(causesJson);
                            JSONArray causesArray = causesObject.getJSONArray("reinviteCauses");
                            JSONObject endpointsObject = causesObject.getJSONObject("endpoints");
                            // event and id are required, so one cause missing either fails the
                            // whole parse and drops every cause. displayName and username default
                            // to empty strings through optString, and a missing endpoints entry or
                            // place gives place 0.
                            for (int i = 0; i < causesArray.length(); i++) {
                                JSONObject causeObject = causesArray.getJSONObject(i);
                                String event = causeObject.getString("event");
                                String displayName = causeObject.optString("displayName");
                                String endpointId = causeObject.getString("id");
                                String userName = causeObject.optString("username");
                                int place;
                                try {
                                    place = endpointsObject.getJSONObject(endpointId).getInt("place");
                                } catch (JSONException ex) {
                                    Logger.error("M_handleReinvite: getReinviteCauses: failed to get endpoint place");
                                    place = 0;
                                }
                                reinviteCauses.add(new ReinviteCause(event, displayName, endpointId, userName, place));
                            }
                        } catch (JSONException | ClassCastException ex) {
                            Logger.error("M_handleReinvite: getReinviteCauses: Failed to parse reinvite cause info: " + ex.getMessage());
                            reinviteCauses = null;
                        }
                    }
                    if (reinviteCauses != null) {
                        Iterator causeIterator = reinviteCauses.iterator();
                        while (causeIterator.hasNext()) {
                            ReinviteCause cause = (ReinviteCause) causeIterator.next();
                            Logger.info(new StringBuilder(owner.logPrefix()).append("processing: ").append(cause).toString());
                            String event = cause.event;
                            String endpointId = cause.endpointId;
                            // Only the added and removed events change endpoints; every other
                            // event is just logged by the processing line above.
                            if (event.equals("vi/conf-info-added")) {
                                CopyOnWriteArrayList endpointList = (CopyOnWriteArrayList) conference.endpoints;
                                Logger.info(new StringBuilder(conference.logPrefix()).append("addConferenceEndpoint: ").append(cause).toString());
                                ParticipantKey localEndpoint = conference.findEndpoint(conference.localEndpointId);
                                // Before any endpoint is added, a local endpoint with place 0 is
                                // taken out of the list and released.
                                if (localEndpoint != null && localEndpoint.place == 0) {
                                    endpointList.remove(localEndpoint);
                                    localEndpoint.release(true);
                                }
                                ParticipantKey addedEndpoint = conference.findEndpoint(endpointId);
                                // A duplicate id keeps the existing endpoint, yet
                                // EndpointAddedEvent is still posted with it.
                                if (addedEndpoint != null) {
                                    Logger.warning(new StringBuilder(conference.logPrefix()).append("addConferenceEndpoint: endpoint with id ").append(endpointId).append(" already exists").toString());
                                } else {
                                    addedEndpoint = new ParticipantKey(cause.endpointId, cause.displayName, cause.userName, cause.place, conference.scheduler);
                                    addedEndpoint.manager = conference;
                                    endpointList.add(addedEndpoint);
                                }
                                notifier.post(new EndpointAddedEvent(addedEndpoint));
                            }
                            if (cause.event.equals("vi/conf-info-removed")) {
                                Logger.info(new StringBuilder(conference.logPrefix()).append("removeConferenceEndpoint: ").append(endpointId).toString());
                                ParticipantKey removedEndpoint = conference.findEndpoint(endpointId);
                                if (removedEndpoint != null) {
                                    // The endpoint is released before it leaves the list; an
                                    // unknown id does nothing beyond the first log line.
                                    removedEndpoint.release(true);
                                    ((CopyOnWriteArrayList) conference.endpoints).remove(removedEndpoint);
                                    Logger.info(new StringBuilder(conference.logPrefix()).append("removeConferenceEndpoint: ").append(endpointId).append(" removed").toString());
                                }
                            }
                        }
                    }
                    // Mids come from the same params[3] JSON, this time from the endpoints object,
                    // where each endpoint key maps to an object whose mids field maps each mid to
                    // a media type. Any JSON or cast error discards the whole map.
                    HashMap endpointsMids;
                    if (reinvite.params.size() <= 3) {
                        Logger.error("M_handleReinvite: getEndpointsMids: no information");
                        endpointsMids = null;
                    } else {
                        endpointsMids = new HashMap();
                        String midsJson = (String) reinvite.params.get(3);
                        try {
                            JSONObject endpointsJson = new JSONObject(midsJson).getJSONObject("endpoints");
                            if (endpointsJson.length() > 0) {
                                Iterator<String> endpointKeys = endpointsJson.keys();
                                while (endpointKeys.hasNext()) {
                                    String endpointKey = endpointKeys.next();
                                    if (endpointKey == null) {
                                        continue;
                                    }
                                    JSONObject endpointJson = endpointsJson.getJSONObject(endpointKey);
                                    // Only checks that the place is present
                                    endpointJson.getInt("place");
                                    JSONObject midsObject = endpointJson.getJSONObject("mids");
                                    // Endpoints with an empty mids object are left out, so their
                                    // existing mid lists are not cleared below.
                                    if (midsObject.length() > 0) {
                                        Iterator<String> midKeys = midsObject.keys();
                                        HashMap mids = new HashMap();
                                        while (midKeys.hasNext()) {
                                            String mid = midKeys.next();
                                            mids.put(mid, midsObject.getString(mid));
                                        }
                                        // An empty endpoint key is stored under params[0] instead.
                                        if (endpointKey.isEmpty()) {
                                            endpointKey = (String) reinvite.params.get(0);
                                        }
                                        endpointsMids.put(endpointKey, mids);
                                    }
                                }
                            }
                        } catch (JSONException | ClassCastException ex) {
                            Logger.error("M_handleReinvite: getEndpointsMids: Failed to parse endpoint info: " + ex.getMessage());
                            endpointsMids = null;
                        }
                    }
                    // A null or empty map changes no endpoint. This happens with too few params, a
                    // parse error, or no endpoint that has mids.
                    if (endpointsMids == null || endpointsMids.isEmpty()) {
                        Logger.error(conference.logPrefix().concat("processEndpointsMids: no information received"));
                    } else {
                        for (Map.Entry midsEntry : (Set<Map.Entry>) endpointsMids.entrySet()) {
                            String endpointKey = (String) midsEntry.getKey();
                            ParticipantKey endpoint = conference.findEndpoint(endpointKey);
                            if (endpoint == null) {
                                Logger.error(new StringBuilder(conference.logPrefix()).append("processEndpointsMids: endpoint with id: ").append(endpointKey).append(", does not exist").toString());
                            } else {
                                Map mids = (Map) midsEntry.getValue();
                                ArrayList audioMids = endpoint.audioMids;
                                // The three lists are cleared before they are refilled, so a mid
                                // no longer reported for this endpoint disappears. Example: mids
                                // {0: audio, 1: video, 2: sharing, 3: data} gives audio [0], video
                                // [1], sharing [2] and a warning for 3. The order within a list
                                // follows HashMap iteration.
                                audioMids.clear();
                                ArrayList videoMids = endpoint.videoMids;
                                videoMids.clear();
                                ArrayList sharingMids = endpoint.sharingMids;
                                sharingMids.clear();
                                for (Map.Entry midEntry : (Set<Map.Entry>) mids.entrySet()) {
                                    String midType = (String) midEntry.getValue();
                                    // getClass() throws NullPointerException for a null type value
                                    // before hashCode is taken.
                                    midType.getClass();
                                    // Each case of the hashCode switch is confirmed by equals, so
                                    // a string with a colliding hash stays at -1 and reaches the
                                    // unknown-type warning.
                                    int hashCode = midType.hashCode();
                                    int typeIndex = -1;
                                    switch (hashCode) {
                                        case 93166550:
                                            if (midType.equals("audio")) {
                                                typeIndex = 0;
                                                break;
                                            }
                                            break;
                                        case 112202875:
                                            if (midType.equals("video")) {
                                                typeIndex = 1;
                                                break;
                                            }
                                            break;
                                        case 2054222044:
                                            if (midType.equals("sharing")) {
                                                typeIndex = 2;
                                                break;
                                            }
                                            break;
                                    }
                                    switch (typeIndex) {
                                        case 0:
                                            audioMids.add((String) midEntry.getKey());
                                            break;
                                        case 1:
                                            videoMids.add((String) midEntry.getKey());
                                            break;
                                        case 2:
                                            sharingMids.add((String) midEntry.getKey());
                                            break;
                                        default:
                                            Logger.warning(new StringBuilder(endpoint.logPrefix()).append("setMids: unknown mid type: ").append((String) midEntry.getValue()).append(", mid: ").append((String) midEntry.getKey()).toString());
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // With queueReinviteFirst set, the new ReInviteAction goes ahead of actions
                    // already queued; otherwise it waits behind them. processPendingActions is
                    // called only after endpoints and mids have been updated.
                    if (owner.queueReinviteFirst) {
                        owner.pendingActions.add(0, new ReInviteAction(owner, reinvite.getSdp()));
                    } else {
                        owner.pendingActions.add(new ReInviteAction(owner, reinvite.getSdp()));
                    }
                    owner.processPendingActions(false);
                }
                if (message instanceof CallControlMessage) {
                    owner.handleCallControl((CallControlMessage) message);
                }
                if (message instanceof CallFailureMessage) {
                    ParamsBase failure = (CallFailureMessage) message;
                    Logger.info(new StringBuilder(owner.logPrefix()).append("onMessage: ").append(failure).toString());
                    // Failure tears the session down in this order: the peer connection is closed
                    // and dropped, state is set to 5, and the call is removed from CallManager and
                    // marked inactive. Only then does the failure event go out.
                    owner.peerConnection.close();
                    owner.peerConnection = null;
                    owner.state = 5;
                    CallManager callManager = owner.callManager;
                    callManager.removeCall(callId);
                    callManager.setActive(false);
                    // params[1] is read as a Double and truncated to int, e.g. 486.0 gives 486.
                    // params[3], when present, supplies the headers; otherwise an empty map is
                    // used.
                    notifier.post(new CallFailedEvent(owner, ((Double) failure.params.get(1)).intValue(), (String) failure.params.get(2), failure.params.size() >= 4 ? (Map) failure.params.get(3) : new HashMap()));
                }
                if (message instanceof HeadersMessage) {
                    ParamsBase headersMessage = (HeadersMessage) message;
                    Logger.info(new StringBuilder(owner.logPrefix()).append("onMessage: ").append(headersMessage).toString());
                    // Listeners always get a non-null headers map, because both a missing
                    // params[1] and a null value become an empty HashMap.
                    Map headers = headersMessage.params.size() > 1 ? (Map) headersMessage.params.get(1) : new HashMap();
                    HeadersEvent headersEvent = new HeadersEvent();
                    if (headers == null) {
                        headers = new HashMap();
                    }
                    headersEvent.headers = headers;
                    notifier.post(headersEvent);
                }
                if (message instanceof SignalMessage) {
                    ParamsBase signal = (SignalMessage) message;
                    Logger.info(new StringBuilder(owner.logPrefix()).append("onMessage: ").append(signal).toString());
                    // The SignalEvent carries none of the message's params.
                    notifier.post(new SignalEvent());
                }
                if (message instanceof DisconnectMessage) {
                    ParamsBase disconnect = (DisconnectMessage) message;
                    Logger.info(new StringBuilder(owner.logPrefix()).append("onMessage: ").append(disconnect).toString());
                    // params[1] supplies the headers, and an optional params[2] map may set
                    // answeredElsewhere; without that key the flag stays false.
                    Map disconnectHeaders = disconnect.params.size() >= 2 ? (Map) disconnect.params.get(1) : new HashMap();
                    boolean answeredElsewhere = false;
                    if (disconnect.params.size() >= 3) {
                        Map extras = (Map) disconnect.params.get(2);
                        if (extras.containsKey("answeredElsewhere")) {
                            answeredElsewhere = ((Boolean) extras.get("answeredElsewhere")).booleanValue();
                        }
                    }
                    owner.handleDisconnect(disconnectHeaders, answeredElsewhere, false);
                    // Duration is measured only when the call has a start time, e.g. startTime
                    // 1000 and now 61000 give 60000 ms. It is set after handleDisconnect has run.
                    if (owner.startTime > 0) {
                        owner.duration = System.currentTimeMillis() - owner.startTime;
                    }
                }
                if (message instanceof ActionMessage) {
                    owner.handleActionMessage((ActionMessage) message);
                }
                // Unlike an unexpected accept, a reply that arrives while reinviteAction is null
                // is dropped without logging.
                if (message instanceof ActionReplyMessage) {
                    CallAction action = owner.reinviteAction;
                    if (action != null) {
                        action.onMessage(message);
                    }
                }
                return;
        }
    }
}
