package tooltipstyle;

/** Shape of the highlight around the hint's target. */
public enum TooltipShape {
    circle
}
