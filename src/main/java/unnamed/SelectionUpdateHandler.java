package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when new layout coordinates arrive. It stores them, and in selection mode it refreshes the
 * toolbar, handle visibility and the platform's copy of the text layout.
 */
public final class SelectionUpdateHandler extends Lambda implements Function1 {
  public final TextFieldState viewModel;
  public final boolean isSelectionMode;
  public final WindowFocusInfo selectionState;
  public final TextSelectionController pointerState;
  public final EditorValue selectionHandle;
  public final OffsetMapper textLayoutRequest;

  public SelectionUpdateHandler(
      TextFieldState viewModel,
      boolean isSelectionMode,
      WindowFocusInfo selectionState,
      TextSelectionController pointerState,
      EditorValue selectionHandle,
      OffsetMapper textLayoutRequest) {
    super(1);
    this.viewModel = viewModel;
    this.isSelectionMode = isSelectionMode;
    this.selectionState = selectionState;
    this.pointerState = pointerState;
    this.selectionHandle = selectionHandle;
    this.textLayoutRequest = textLayoutRequest;
  }

  @Override
  public final Object invoke(Object p1) {
    Coordinates startHandlePos = (Coordinates) p1;
    TextFieldState viewModel = this.viewModel;
    MutableValue selectionValue = viewModel.cursorHandleVisible;
    viewModel.coordinates = startHandlePos;
    LayoutResultHolder handles = viewModel.getLayoutHolder();
    if (handles != null) {
      // This innerCoordinates value is the one the platform update below reads.
      handles.innerCoordinates = startHandlePos;
    }
    if (this.isSelectionMode) {
      HandleMode arg = viewModel.getHandleMode();
      HandleMode selection = HandleMode.Selection;
      EditorValue selectionHandle = this.selectionHandle;
      TextSelectionController pointerState = this.pointerState;
      WindowFocusInfo selectionState = this.selectionState;
      if (arg == selection) {
        // The toolbar is shown only while it is requested and the window has focus. Otherwise it
        // is hidden.
        if (((Boolean) viewModel.toolbarRequested.getValue()).booleanValue()
            && ((Boolean) ((WindowFocusInfoImpl) selectionState).focused.getValue()).booleanValue()) {
          pointerState.showToolbar();
        } else {
          pointerState.hideToolbar();
        }
        boolean isStartHandle = HandleVisibility.isInVisibleBounds(pointerState, true);
        viewModel.startHandleVisible.setValue(Boolean.valueOf(isStartHandle));
        boolean isEndHandle = HandleVisibility.isInVisibleBounds(pointerState, false);
        viewModel.endHandleVisible.setValue(Boolean.valueOf(isEndHandle));
        selectionValue.setValue(TextRanges.isCollapsed(selectionHandle.selection));
      } else {
        HandleMode currentMode = viewModel.getHandleMode();
        HandleMode Cursor = HandleMode.Cursor;
        // In Cursor mode only the start-handle bounds decide visibility. Any other mode leaves the
        // value unchanged.
        if (currentMode == Cursor) {
          selectionValue.setValue(Boolean.valueOf(HandleVisibility.isInVisibleBounds(pointerState, true)));
        }
      }
      OffsetMapper textLayoutRequest = this.textLayoutRequest;
      FocusedRects.notifyFocusedRect(viewModel, selectionHandle, textLayoutRequest);
      LayoutResultHolder handles2 = viewModel.getLayoutHolder();
      if (handles2 != null) {
        InputSessionHandle handlesHandler = viewModel.inputSession;
        // The platform update needs all of these: an input session, focus, attached inner
        // coordinates and outer coordinates. If any is missing the update is skipped without
        // notice.
        if (handlesHandler != null && viewModel.hasFocus()) {
          Coordinates handleSingleOffset = handles2.innerCoordinates;
          if (handleSingleOffset != null && handleSingleOffset.isAttached()) {
            Coordinates endHandle = handles2.outerCoordinates;
            if (endHandle != null) {
              TextLayout lastKnownLayout = handles2.layout;
              CoordinateCallback onLoupeReposition = new CoordinateCallback(8, handleSingleOffset);
              Bounds selectionRect = CoordinateBounds.boundsInRoot(handleSingleOffset);
              Bounds endRect = handleSingleOffset.localBoundsOf(endHandle, false);
              InputSessionHandle expected =
                  (InputSessionHandle) handlesHandler.inputService.currentSession.get();
              // Pushes the layout only if this session is still the input service's current one,
              // so a replaced session is left alone.
              if (Equality.areEqual(expected, handlesHandler)) {
                handlesHandler.platformInput.updateTextLayoutResult(
                    this.selectionHandle,
                    this.textLayoutRequest,
                    lastKnownLayout,
                    onLoupeReposition,
                    selectionRect,
                    endRect);
              }
            }
          }
        }
      }
    }
    return Unit.INSTANCE;
  }
}
