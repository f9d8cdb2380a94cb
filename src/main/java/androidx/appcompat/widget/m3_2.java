package androidx.appcompat.widget;

public interface m3_2 {
}
