/*
 * Multi-purpose delegate whose behaviour comes from an integer kind and an untyped target object
 * set by the constructors. Each interface method casts target to the type it needs, so a method
 * works only on instances built with a matching target: a scheduled executor for the shared
 * instance, a ContentInfo builder, a ByteReader for ID3 scanning, a depth-ordered node set, a
 * FragmentActivity for image resizing, WebRTC call actions, or reactive functions and comparators.
 * Methods with shared signatures branch on kind, and a wrong pairing fails with ClassCastException
 * or NullPointerException.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.widget.EditText;

import com.voximplant.webrtc.SessionDescription;

import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function9;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class TaggedDelegate implements NodeCallback, ContentBuilder, CreateResultCallback, SetResultCallback, TimedList, FailureListener, Fetchable, ListenerTarget, ValueSupplier, SuccessListener, Function, ResultSource {
	/**
	 * Fixed by the constructor; onCreateSuccess, onCreateFailure, apply and toString switch on it,
	 * while the other methods depend only on the target's runtime type.
	 */
	public final int kind;

	/**
	 * Target stays null here until getInstance sets it, before the object is published.
	 */
	public TaggedDelegate(int kind, boolean flag) {
		this.kind = kind;
	}

	@Override
	public ContentInfoWrapper build() {
		// Builds the ContentInfo filled by setUri, setSource and setExtras on the kind-11 builder,
		// then wraps it twice.
		return new ContentInfoWrapper(new ConnectivityHelper(((ContentInfo.Builder) target).build()));
	}

	@Override
	public ResultHandle apply() {
		return (ResultHandle) target;
	}

	@Override
	public void onCreateFailure(String description) {
		// Kind 6 logs against a re-invite action held by a ConnectivityHelper target and finishes
		// it; any other kind expects a DelegateHolder whose owner is an incoming call session, and
		// that session is failed.
		switch (kind) {
			case 6:
				ReInviteAction action = (ReInviteAction) ((ConnectivityHelper) target).value;
				Logger.error(new StringBuilder(action.call.logPrefix()).append("CallActionHandleReInvite: create local description failed: ").append(description).toString());
				action.finish();
				break;
			default:
				CallSession session = (IncomingCallSession) ((DelegateHolder) target).owner;
				Logger.error(session.logPrefix().concat("CallIn: start: create local description failed"));
				session.fail();
		}
	}

	@Override
	public void setUri(Uri uri) {
		ContentInfoHelper.setUri((ContentInfo.Builder) target, uri);
	}

	@Override
	public void setSource(int source) {
		ContentInfoHelper.setSource((ContentInfo.Builder) target, source);
	}

	@Override
	public long offsetFor(int discontinuityCount) {
		// Only a count of zero is accepted, and its offset is always zero.
		Assertions.checkArgument(discontinuityCount == 0);
		return 0;
	}

	@Override
	public Object get() {
		// Needs a ContextProvider target; each call creates a new ContextResource.
		return new ContextResource((Context) ((ContextProvider) target).context);
	}

	@Override
	public void onFailure(Exception exception) {
		((ChannelHolder) ((ChannelWrapper) target).holder).error(exception);
	}

	public void addNode(SortedNode node) {
		// An unattached node is reported through Checks.fail before the add; kind-only
		// construction with any kind but 26 gives a set ordered by depth.
		if (!node.isAttached()) Checks.fail("DepthSortedSet.add called on an unattached node");
		((SortedNodeSet)target).add(node);
	}

	@Override
	public int getMode() {
		return 1;
	}

	@Override
	public List getItems(long timeUs) {
		// A negative time gives an empty list. Any other time returns the whole target list.
		if (timeUs >= 0L) {
			return (List)target;
		}
		return Collections.EMPTY_LIST;
	}

	@Override
	public Object fetch(FlowCollector request, Continuation continuation) {
		Object result = ((DelegateHolder)target).fetch(new CollectorWrapper(request, 2), continuation);
		// A suspension marker is passed up so the caller suspends too; a direct completion is
		// reported as Unit.
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	/**
	 * Only the activity is stored, giving saveScaledBitmap its cache directory.
	 */
	public TaggedDelegate(androidx.fragment.app.FragmentActivity host, ExifCopier extra) {
		this.kind = 27;
		this.target = host;
	}
	/**
	 * Only dereferences the target, so a null target fails with NullPointerException.
	 */
	public void release() {
		((Resource)target).getClass();
	}

	@Override
	public int compareOffset(long offset) {
		// Negative offsets map to 0 and every other offset maps to -1.
		return offset < 0 ? 0 : -1;
	}

	@Override
	public boolean canRemove(TreeNode node) {
		NodeHost owner = (NodeHost) target;
		// The host's root is never removable; any other node is decided by the host's callback,
		// and false is returned when there is none.
		if (node != owner.root) {
			NodeItem item = ((ChildNode) node).item;
			NodeCallback callback = owner.callback;
			if (callback != null) {
				return callback.canRemove(node);
			}
		}
		return false;
	}
	/**
	 * Peeks ahead, decoding the first ID3 tag with the filter and skipping over later ones, then
	 * slides a 10-byte window one byte at a time, up to headerLimit times, while the window start
	 * is neither a tag nor a frame header. It returns the decoded metadata, or null if none was
	 * decoded.
	 */
	public TagMetadata readFrames(PeekableInput source, FrameFilter filter, int headerLimit) {

		// The kind-26 ByteReader, created with 10 bytes, holds the scan window.
		ByteReader scratch = (ByteReader) target;
		int peekedBytes = 0;
		TagMetadata metadata = null;
		// Each outer pass starts a fresh scan right after the last tag counted.
		while (true) {
			int attempt = 0;
			while (true) {
				// The offset cycles from 0 to 9, so the window data[offset, offset+10) slides one
				// byte per attempt inside a 20-byte buffer.
				int offset = attempt % 10;
				int end = offset + 10;
				// Keep the last 9 bytes when the scan window wraps around
				if (offset == 0 && attempt != 0) {
					// On attempt 10 the previous window was data[9..19); its last nine bytes move
					// to data[0..9), and the new byte lands in data[9].
					byte[] data = scratch.data;
					System.arraycopy(data, 10, data, 0, 9);
				}
				int length;
				// The first attempt peeks a full 10-byte window; each later attempt peeks only the
				// one new byte, at data[end - 1].
				if (attempt == 0) {
					length = 10;
				} else {
					length = 1;
				}
				try {
					if (false) {
						throw (EOFException) null;
					}
					source.peekFully(scratch.data, end - length, length);
				} catch (EOFException e) {
					// When input runs out, the peek is rewound and re-advanced over the counted
					// tags, and whatever was decoded is returned.
					source.resetPeekPosition();
					source.advancePeekPosition(peekedBytes);
					return metadata;
				}
				scratch.setPosition(offset);
				scratch.setLimit(end);
				if (scratch.bytesLeft() < 3) {
					FrameFilter.checkRange(scratch.position, scratch.limit);
					return null;
				}
				int tag = scratch.readUnsignedInt24();
				// Steps back over the three tag bytes so that start marks the window start for the
				// header copy.
				int start = scratch.position -= 3;
				// "ID3"
				if (tag == 4801587) {
					scratch.skipBytes(6);
					// The synchsafe size excludes the 10-byte header, so total covers the whole
					// tag; for example, a size of 100 gives 110.
					int size = scratch.readSynchSafeInt();
					int total = size + 10;
					// Only the first tag is decoded: its header bytes come from the window and its
					// body is peeked right after them, while later tags are only peeked over.
					if (metadata == null) {
						byte[] header = new byte[total];
						System.arraycopy(scratch.data, start, header, 0, 10);
						source.peekFully(header, 10, size);
						metadata = new TagDecoder(filter).decode(total, header);
					} else {
						source.advancePeekPosition(size);
					}
					peekedBytes += total;
					// Leaving the inner loop restarts the scan with attempt 0 at the byte after
					// this tag.
					break;
				}
				// A frameSize of -1 means no frame header starts the window, so the window slides
				// by one byte until headerLimit attempts are used.
				if (FrameHeaders.frameSize(scratch.peekInt()) == -1) {
					if (attempt == 0) {
						// Before the first slide the buffer grows to 20 bytes so that end can
						// reach 19.
						scratch.ensureCapacity(20);
					}
					if (++attempt <= headerLimit) {
						continue;
					}
				}
				// A frame header, or running out of attempts, ends the scan with the peek position
				// just past the counted tags, not past any skipped bytes.
				source.resetPeekPosition();
				source.advancePeekPosition(peekedBytes);
				return metadata;
			}
		}

	}

	/**
	 * Decodes bounds only first; when a width or height limit or a quality under 100 applies, it
	 * decodes a subsampled bitmap, scales it, writes it through saveScaledBitmap and copies the
	 * Exif data. It returns the original path when no work is needed or decoding fails, the new
	 * path on success, and null on an IOException.
	 */
	public String resizeImage(String imagePath, Double maxWidth, Double maxHeight, int quality) {
		// Get original size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		float originWidth = options.outWidth;
		float originHeight = options.outHeight;
		ValueChecks.check("width", originWidth);
		ValueChecks.check("height", originHeight);
		// A bounds-only decode reports -1 for an unreadable file, which also returns the original
		// path.
		boolean needToResize = originWidth != -1 && originHeight != -1 && (maxWidth != null || maxHeight != null ||
			 quality < 100);
		// no need to resize, return the original path
		if (!needToResize) return imagePath;

		try {

			String[] pathParts = imagePath.split("/");
			// The last path segment names the output file.
			String localImageName = pathParts[pathParts.length - 1];

			double width = originWidth;
			double height = originHeight;
			double aspectRatio = width / height;
			boolean hasMaxWidth = maxWidth != null;
			boolean hasMaxHeight = maxHeight != null;
			// Limits are rounded and never enlarge the image.
			double targetWidth = hasMaxWidth ? Math.min(width, Math.round(maxWidth.doubleValue())) : width;
			double targetHeight = hasMaxHeight ? Math.min(height, Math.round(maxHeight.doubleValue())) : height;
			boolean shouldDownscaleWidth = hasMaxWidth && maxWidth.doubleValue() < width;
			boolean shouldDownscaleHeight = hasMaxHeight && maxHeight.doubleValue() < height;
			// Keep the aspect ratio when a limit applies
			if (shouldDownscaleWidth || shouldDownscaleHeight) {
				double widthForHeight = targetHeight * aspectRatio;
				double heightForWidth = targetWidth / aspectRatio;
				if (heightForWidth > targetHeight) {
					targetWidth = Math.round(widthForHeight);
				} else {
					targetHeight = Math.round(heightForWidth);
				}
			}
			float newWidth = (float) targetWidth;
			float newHeight = (float) targetHeight;
			ValueChecks.check("width", newWidth);
			ValueChecks.check("height", newHeight);

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			int sourceWidth = (int) originWidth;
			int sourceHeight = (int) originHeight;
			int requestedWidth = (int) newWidth;
			int requestedHeight = (int) newHeight;
			int sampleSize;
			if (sourceHeight <= requestedHeight && sourceWidth <= requestedWidth) {
				sampleSize = 1;
			} else {
				// In that example, the halves 1500 and 2000 stay at or above 750 and 1000 for
				// sample sizes 1 and 2 but fail at 4, so decoding uses inSampleSize 4.
				int halfHeight = sourceHeight / 2;
				int halfWidth = sourceWidth / 2;
				// Largest power of two that keeps both halved sides at or above the requested size
				for (sampleSize = 1; halfHeight / sampleSize >= requestedHeight && halfWidth / sampleSize >= requestedWidth; sampleSize *= 2) {}
			}
			decodeOptions.inSampleSize = sampleSize;
			Bitmap bmp = BitmapFactory.decodeFile(imagePath, decodeOptions);
			// If the full decode fails, the original path is returned.
			if (bmp == null) {
				return imagePath;
			}
			File resizedImage = saveScaledBitmap(bmp, (double) newWidth, (double) newHeight, quality, localImageName);
			String localImagePath = resizedImage.getPath();

			// Copy the Exif data to the resized image
			try {
				// A failure here is only logged; the resized file is still returned.
				ExifCopier.copyExif(new ExifInterface(imagePath), new ExifInterface(localImagePath));
			} catch (Exception e) {
				Log.e("ImageResizer", "Error preserving Exif data on selected image: " + e);
			}

			return resizedImage.getPath();
		} catch (IOException e) {
			FrameFilter.logError(e);
			return null;
		}
	}

	/**
	 * Needs the kind-27 FragmentActivity target for its cache directory; the limits are truncated
	 * to ints and used as the exact scaled size.
	 */
	public File saveScaledBitmap(Bitmap bitmap, Double maxWidth, Double maxHeight, int imageQuality, String localImageName) throws IOException {
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth.intValue(), maxHeight.intValue(), false);
		String scaledImageName = StatsLookup.join("/scaled_", localImageName);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Alpha decides the format: PNG when present, JPEG otherwise.
		boolean hasAlpha = scaledBitmap.hasAlpha();
		if (hasAlpha) {
			Log.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality");
		}
		// PNG is a lossless format, the quality value is ignored for it
		scaledBitmap.compress(hasAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, imageQuality, bytes);
		File imageFile = new File(((androidx.fragment.app.FragmentActivity)target).getCacheDir(), scaledImageName);
		// Missing parent directories are created first; an existing file of the same name is
		// overwritten.
		if (!imageFile.getParentFile().exists()) {
			imageFile.getParentFile().mkdirs();
		}
		FileOutputStream fileOutput = new FileOutputStream(imageFile);
		// The stream is closed even when the write throws.
		try {
			fileOutput.write(bytes.toByteArray());
		} finally {
			fileOutput.close();
		}
		return imageFile;
	}

	public void execute(Runnable command) {
		((ScheduledExecutorService) target).execute(command);
	}

	public ScheduledFuture scheduleDelayed(int duration, Runnable command) {
		// The delay is in milliseconds; on the shared instance, tasks run one at a time on its
		// single executor thread.
		return ((ScheduledExecutorService) target).schedule(command, duration, TimeUnit.MILLISECONDS);
	}

	@Override
	public void setExtras(Bundle extras) {
		ContentInfoHelper.setExtras((ContentInfo.Builder) target, extras);
	}

	public boolean removeNode(SortedNode node) {
		// Applies the same attachment check as addNode and returns the set's own removal result.
		if (!node.isAttached()) Checks.fail("DepthSortedSet.remove called on an unattached node");
		return ((SortedNodeSet)target).remove(node);
	}

	public TaggedDelegate(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Stores only the result callback in the holder; clear sets it back to null.
	 */
	@Override
	public void setListener(Object listener, ResultCallback resultCallback) {
		((ListenerHolder)(target)).callback = resultCallback;
	}

	@Override
	public void onNodeChanged(TreeNode node, boolean needsLayout) {
		// A child's change first closes the root reached from its parent, passing false, and only
		// then is the host's callback, if any, notified.
		if (node instanceof ChildNode) ((ChildNode) node).parent.root().close(false);
		NodeCallback callback = ((NodeHost) target).callback;
		if (callback != null) callback.onNodeChanged(node, needsLayout);
	}

	@Override
	public void clear(Object listener) {
		((ListenerHolder)(target)).callback = null;
	}

	public TaggedDelegate(EditText editText) {
		this.kind = 18;
		target = new MultiRoleWrapper(editText);
	}

	/**
	 * Kind 11 wraps a ContentInfo builder made from the clip and flags, which the setters fill
	 * before build.
	 */
	public TaggedDelegate(ClipData clip, int flags) {
		this.kind = 11;
		this.target = ContentInfoHelper.createBuilder(clip, flags);
	}

	@Override
	public void onSetFailure(String description) {
		// Both outcomes of setting the remote description finish the ICE-restart action held by
		// the wrapper; only the log level and message differ.
		IceRestartAction action = (IceRestartAction) ((MultiRoleWrapper) target).secondary;
		Logger.error(new StringBuilder(action.call.logPrefix()).append("CallActionIceRestart: accept: set remote description failed: ").append(description).toString());
		action.finish();
	}


	@Override
	public void onSetSuccess() {
		IceRestartAction action = (IceRestartAction) ((MultiRoleWrapper) target).secondary;
		Logger.info(action.call.logPrefix().concat("CallActionIceRestart: accept: remote description is set"));
		action.finish();
	}

	@Override
	public void onCreateSuccess(SessionDescription sessionDescription) {
		switch (kind) {
			case 6:
				ReInviteAction action = (ReInviteAction) ((ConnectivityHelper) target).value;
				MapUtils.logInfo(action.call, "CallActionHandleReInvite: local description is created");
				// The next step continues in the observer, which receives this delegate and the
				// description.
				action.call.peerConnection.setLocalDescription(sessionDescription, new MultiRoleWrapper(8, this, sessionDescription));
				break;
			default:
				CallSession session = (IncomingCallSession) ((DelegateHolder) target).owner;
				Logger.info(session.logPrefix().concat("CallIn: start: local description is created ="));
				Assertions.checkNotNull(sessionDescription.description);
				session.peerConnection.setLocalDescription(sessionDescription, new IncomingAnswerObserver(this, sessionDescription));
		}
	}

	@Override
	public void onSuccess(Object result) {
		((MethodResult) ((ChannelHolder) ((ChannelWrapper) target).holder).reply).success(null);
	}

	@Override
	public Object apply(Object input) throws Exception {
		// Kinds 23 and 24 spread an argument array into a four- or nine-argument function,
		// reporting any other size through invalidSize and returning null; any other kind sorts
		// the list in place with the target comparator and returns that same list.
		switch (kind) {
			case 23:
				Object[] args = (Object[]) input;
				if (args.length != 4) {
					ExceptionHelper.invalidSize(args.length, "Array of size 4 expected but got ");
					return null;
				}
				return ((Function4) target).apply(args[0], args[1], args[2], args[3]);
			case 24:
				Object[] arguments = (Object[]) input;
				if (arguments.length == 9) {
					return ((Function9) target).apply(arguments[0], arguments[1], arguments[2], arguments[3], arguments[4], arguments[5], arguments[6], arguments[7], arguments[8]);
				}
				ExceptionHelper.invalidSize(arguments.length, "Array of size 9 expected but got ");
				return null;
			default:
				List list = (List) input;
				Collections.sort(list, (Comparator) target);
				return list;
		}
	}

	@Override
	public String toString() {
		// Kind 1 instances such as fold and hinge print their label string.
		switch (kind) {
			case 1:
				return (String) target;
			case 16:
				return ((SortedNodeSet) target).toString();
			default:
				return super.toString();
		}
	}

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	public static TaggedDelegate instance;

	public static final TaggedDelegate fold = new TaggedDelegate(1, "FOLD");
	public static final TaggedDelegate hinge = new TaggedDelegate(1, "HINGE");

	public synchronized static TaggedDelegate getInstance() {
		TaggedDelegate current = instance;
		if (current == null) {
			// The shared instance wraps a single-thread scheduled executor used by execute and
			// scheduleDelayed.
			current = new TaggedDelegate(0, false);
			current.target = Executors.newSingleThreadScheduledExecutor();
			instance = current;
		}
		return current;
	}

	/**
	 * Untyped delegate target; its runtime type must match what the called method casts it to.
	 */
	public Object target;

	public TaggedDelegate(int kind) {
		this.kind = kind;
		// Kind 26 gets a 10-byte ByteReader for readFrames; every other kind gets a depth-ordered
		// SortedNodeSet for addNode, removeNode and toString.
		switch (kind) {
			case 26:
				this.target = new ByteReader(10);
				break;
			default:
				this.target = new SortedNodeSet(NodeComparators.byDepth);
		}
	}
}
