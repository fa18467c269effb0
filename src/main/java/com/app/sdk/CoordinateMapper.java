package com.app.sdk;

/**
 * Сопоставляет точке объект Highlight.
 */
public interface CoordinateMapper {

    /**
     * Возвращает Highlight для точки (x, y).
     */
    Highlight map(float x, float y);
}
