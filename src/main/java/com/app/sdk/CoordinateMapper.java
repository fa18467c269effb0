package com.app.sdk;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Сопоставляет точке объект Highlight.
 */
public interface CoordinateMapper {

    /**
     * Возвращает Highlight для точки (x, y).
     */
    Highlight map(float x, float y);
}
