package com.facebook.imagepipeline.producers;

// A producer that hands each request on to the next producer b.
public class l_2 {
    public final Next b;

    public l_2(Next b) {
        this.b = b;
    }

    public interface Next {
        void b(m_2 consumer, a1_2 context);
    }
}
