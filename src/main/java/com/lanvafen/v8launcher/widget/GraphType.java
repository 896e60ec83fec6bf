package com.lanvafen.v8launcher.widget;

/**
 * 图表形状
 * Line: 直线
 * Curve: 曲线
 *
 */
enum GraphType {
    Line,
    Curve
}
