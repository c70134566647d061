/*
 * Runs when a text field receives new layout coordinates. It stores them on the field state and
 * its layout holder. In selection mode it then updates toolbar and handle visibility from the
 * handle mode and pushes the new text layout to the active input session. Outside selection mode
 * only the coordinates are stored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectionUpdateHandler extends Lambda implements Function1 {
  public final TextFieldState viewModel;
  public final boolean isSelectionMode;
  public final WindowFocusInfo windowInfo;
  public final TextSelectionController selectionController;
  public final EditorValue value;
  public final OffsetMapper offsetMapper;

  public SelectionUpdateHandler(
      TextFieldState viewModel,
      boolean isSelectionMode,
      WindowFocusInfo windowInfo,
      TextSelectionController selectionController,
      EditorValue value,
      OffsetMapper offsetMapper) {
    super(1);
    this.viewModel = viewModel;
    this.isSelectionMode = isSelectionMode;
    this.windowInfo = windowInfo;
    this.selectionController = selectionController;
    this.value = value;
    this.offsetMapper = offsetMapper;
  }

  @Override
  public final Object invoke(Object p1) {
    Coordinates coordinates = (Coordinates) p1;
    TextFieldState viewModel = this.viewModel;
    // selectionValue is the field's cursorHandleVisible state, and both mode branches below write
    // to it.
    MutableValue selectionValue = viewModel.cursorHandleVisible;
    // The coordinates are stored first because the visibility checks below read them through the
    // controller.
    viewModel.coordinates = coordinates;
    LayoutResultHolder layoutHolder = viewModel.getLayoutHolder();
    if (layoutHolder != null) {
      layoutHolder.innerCoordinates = coordinates;
    }
    if (this.isSelectionMode) {
      HandleMode mode = viewModel.getHandleMode();
      HandleMode selection = HandleMode.Selection;
      EditorValue value = this.value;
      TextSelectionController selectionController = this.selectionController;
      WindowFocusInfo windowInfo = this.windowInfo;
      if (mode == selection) {
        if (((Boolean) viewModel.toolbarRequested.getValue()).booleanValue()
            && ((Boolean) ((WindowFocusInfoImpl) windowInfo).focused.getValue()).booleanValue()) {
          selectionController.showToolbar();
        } else {
          selectionController.hideToolbar();
        }
        // Each handle's visibility is whether that handle lies inside the visible bounds. true
        // selects the start handle and false the end handle.
        boolean isStartHandle = HandleVisibility.isInVisibleBounds(selectionController, true);
        viewModel.startHandleVisible.setValue(Boolean.valueOf(isStartHandle));
        boolean isEndHandle = HandleVisibility.isInVisibleBounds(selectionController, false);
        viewModel.endHandleVisible.setValue(Boolean.valueOf(isEndHandle));
        // In Selection mode the cursor handle's visibility follows whether the selection is
        // collapsed. For example, a range from 3 to 3 counts as collapsed.
        selectionValue.setValue(TextRanges.isCollapsed(value.selection));
      } else {
        HandleMode currentMode = viewModel.getHandleMode();
        HandleMode cursor = HandleMode.Cursor;
        // In any mode other than Selection or Cursor, the cursor handle state is left unchanged.
        if (currentMode == cursor) {
          selectionValue.setValue(Boolean.valueOf(HandleVisibility.isInVisibleBounds(selectionController, true)));
        }
      }
      OffsetMapper offsetMapper = this.offsetMapper;
      // The focused rect is reported in every handle mode.
      FocusedRects.notifyFocusedRect(viewModel, value, offsetMapper);
      LayoutResultHolder holder = viewModel.getLayoutHolder();
      if (holder != null) {
        InputSessionHandle inputSession = viewModel.inputSession;
        // A layout update needs an input session and focus, inner coordinates that are still
        // attached, and outer coordinates.
        if (inputSession != null && viewModel.hasFocus()) {
          Coordinates innerCoordinates = holder.innerCoordinates;
          if (innerCoordinates != null && innerCoordinates.isAttached()) {
            Coordinates outerCoordinates = holder.outerCoordinates;
            if (outerCoordinates != null) {
              TextLayout layout = holder.layout;
              CoordinateCallback toRoot = new CoordinateCallback(8, innerCoordinates);
              Bounds innerBounds = CoordinateBounds.boundsInRoot(innerCoordinates);
              // decorationBounds are the outer coordinates' bounds in the inner coordinate space,
              // and this call is made without clipping.
              Bounds decorationBounds = innerCoordinates.localBoundsOf(outerCoordinates, false);
              InputSessionHandle expected =
                  (InputSessionHandle) inputSession.inputService.currentSession.get();
              // Only the session the input service currently holds gets the update, so a replaced
              // session is skipped.
              if (Equality.areEqual(expected, inputSession)) {
                inputSession.platformInput.updateTextLayoutResult(
                    this.value,
                    this.offsetMapper,
                    layout,
                    toRoot,
                    innerBounds,
                    decorationBounds);
              }
            }
          }
        }
      }
    }
    return Unit.INSTANCE;
  }
}
