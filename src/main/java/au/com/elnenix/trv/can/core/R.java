package au.com.elnenix.trv.can.core;

/**
 * CAN TRV.
 */
public final class R
{

    private R()
    {
    }

}
