/*
 * Maps per-client traffic records to the HM_REPO_CLIENT_DATA_DATE table through JPA and Hibernate
 * annotations. Each row ties a client MAC to an AP MAC, an owner id and a collection timestamp. It
 * carries byte and frame counters split by direction over 2.4G, 5G and wired links, airtime for
 * the two radio bands, and signal, SSID, OS, vendor and user fields. The class holds no logic:
 * callers fill it through setters and the persistence layer saves it. ReportClientDataInterf lets
 * shared code handle this class and ReportClientDataHour through one type.
 */
package com.ah.common.bo.clientdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

/**
 * Each instance is one row of HM_REPO_CLIENT_DATA_DATE. The composite index leads with APMAC, then
 * OWNER, then TIMESTAMP, so a lookup that fixes an AP and an owner and ranges over time can use
 * it, while one filtering on TIMESTAMP alone cannot. CLIENTMAC and OWNER get single-column indexes
 * of their own.
 */
@Entity
@Table(name="HM_REPO_CLIENT_DATA_DATE")
@org.hibernate.annotations.Table(appliesTo="HM_REPO_CLIENT_DATA_DATE", 
        indexes = { @Index(name = "IDX_HM_REPO_CLIENT_DATA_DATE_TIMESTAMP", 
                           columnNames = { "APMAC", "OWNER", "TIMESTAMP" }), 
                    @Index(name = "IDX_HM_REPO_CLIENT_DATA_DATE_CLIENTMAC", 
                        columnNames = { "CLIENTMAC" }),
                    @Index(name = "IDX_HM_REPO_CLIENT_DATA_DATE_OWNER", 
                           columnNames = { "OWNER" })
        })
public class ReportClientDataDate implements ReportClientDataInterf{
    // Required because the interface extends Serializable. Changing this value makes previously
    // serialized instances unreadable by the new class.
    private static final long serialVersionUID = 1L;
    
    // Package-private, unlike the other fields, so classes in this package can read it directly.
    // It is still persisted, like every non-static, non-transient field of the entity.
    @Column(nullable = true)
    int radiotype;
    /*
     * mac address of ap.
     */
	@Column(nullable = true)
    protected String apmac;
	
    /**
     * create time of collect data in ap.
     */
	@Column(nullable = true)
    private long timestamp;
    
    // A boxed Long, so a row can hold no owner at all, which stays distinct from an owner id of 0.
    @Column
    private Long owner;
    
    /**
     * clientmac, type: string.
     */
    @Column(nullable = true)
    private String clientmac;
    /** 
     * client os, type: string
     */
    @Column(nullable = true)
    private String osname;
    
    /**
     * client vendor, type: string.
     */
    @Column(nullable = true)
    private String vendor;
    
    /**
     * client name, type: string.
     */
    @Column(nullable = true)
    private String username;
    
    /**
     * collectperiod, type: long.
     */
    @Column(nullable = true)
    private Long collectperiod;

    /**
     * 2.4G received frame byte count
     */
    @Column(nullable = true)
    private long rx24framebytecount;
    /**
     * 2.4G sent frame byte count
     */
	@Column(nullable = true)
    private long tx24framebytecount;
    /**
     * 5G received frame byte count
     */
    @Column(nullable = true)
    private long rx5framebytecount;
    /**
     * 5G sent frame byte count
     */
    @Column(nullable = true)
    private long tx5framebytecount;
    /**
     * Wired received frame byte count
     */
    private long rxwiredframebytecount;
    /**
     * Wired sent frame byte count
     */
    private long txwiredframebytecount;

    // Because @Id sits on a field, JPA uses field access for the whole entity: Hibernate reads and
    // writes the fields directly, and logic added to a setter does not run on load. IDENTITY has
    // the database assign the value during the insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    
    // These two fields carry no @Column, yet they are mapped under default column names, as the
    // two wired byte counters above are.
    private int averageSNR;
    private int rssi;

    // The column is limited to 32 characters, so a longer profile name does not fit.
    @Column(length = 32)
    private String userProfileName;
    
    // The airtime counters are split by band and direction like the byte counters. Unlike those,
    // they are not part of the shared interface.
    @Column(nullable = true)
    private long rx24airtime;
    
    @Column(nullable = true)
    private long tx24airtime;
    
    @Column(nullable = true)
    private long rx5airtime;
    
    @Column(nullable = true)
    private long tx5airtime;
    
	/**
     * ssid
     */
	@Column(nullable = true)
    private String ssid;

    // Frame counts, as distinct from the similarly named byte counts above: rx24FrameCount counts
    // frames, while rx24framebytecount counts bytes. The two names differ only in case and in the
    // word byte.
    @Column(nullable = true)
    private long  rx24FrameCount;
    @Column(nullable = true)
    private long  tx24FrameCount;
    @Column(nullable = true)
    private long  rx5FrameCount;
    @Column(nullable = true)
    private long  tx5FrameCount;
    @Column(nullable = true)
    private long  rxWiredFrameCount;
    @Column(nullable = true)
    private long  txWiredFrameCount;

    // A short holds at most 32767. A caller passing a larger port must narrow it first, for
    // example (short) 50000 gives -15536.
    @Column(nullable = true)
    private short port;



    // Carries no @Override because the interface declares only setApmac. Reading the AP MAC needs
    // this concrete type.
    public String getApmac() {
        return apmac;
    }

    // Final, so subclasses cannot change how the port is read or written. Persistence bypasses it
    // anyway through field access.
    public final short getPort() {
        return port;
    }

    public final void setPort(short port) {
        this.port = port;
    }

    public long getRx24FrameCount() {
        return rx24FrameCount;
    }

    public void setRx24FrameCount(long rx24framecount) {
        this.rx24FrameCount = rx24framecount;
    }

    public long getTx24FrameCount() {
        return tx24FrameCount;
    }

    public void setTx24FrameCount(long tx24framecount) {
        this.tx24FrameCount = tx24framecount;
    }

    public long getRx5FrameCount() {
        return rx5FrameCount;
    }

    public void setRx5FrameCount(long rx5framecount) {
        this.rx5FrameCount = rx5framecount;
    }

    public long getTx5FrameCount() {
        return tx5FrameCount;
    }

    public void setTx5FrameCount(long tx5framecount) {
        this.tx5FrameCount = tx5framecount;
    }

    public long getRxWiredFrameCount() {
        return rxWiredFrameCount;
    }

    public void setRxWiredFrameCount(long rxWiredFrameCount) {
        this.rxWiredFrameCount = rxWiredFrameCount;
    }

    public long getTxWiredFrameCount() {
        return txWiredFrameCount;
    }

    public void setTxWiredFrameCount(long txWiredFrameCount) {
        this.txWiredFrameCount = txWiredFrameCount;
    }
    public String getUserProfileName() {
        return userProfileName;
    }
    public void setUserProfileName(String userProfileName) {
        this.userProfileName = userProfileName;
    }

    // The @Override methods from here down to setTx5framebytecount implement
    // ReportClientDataInterf. Accessors without the annotation exist only on this class.
    @Override
	public int getAverageSNR() {
		return averageSNR;
	}

    @Override
	public void setAverageSNR(int averageSNR) {
		this.averageSNR = averageSNR;
	}

    @Override
	public int getRssi() {
		return rssi;
	}

    @Override
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

    // Returns null for an instance that has not been inserted yet, because the identity value
    // comes from the database.
    @Override
	public Long getId() {
        return id;
    }

    @Override
	public void setId(Long id) {
        this.id = id;
    }

    @Override
	public void setApmac(String apmac) {
        this.apmac = apmac;
    }

    // A primitive long, so an instance that was never given a timestamp persists 0 rather than
    // null.
    @Override
	public long getTimestamp() {
        return timestamp;
    }

    @Override
	public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
	public Long getOwner() {
        return owner;
    }

    @Override
	public void setOwner(Long owner) {
        this.owner = owner;
    }

    @Override
	public String getClientmac() {
        return clientmac;
    }
    
    @Override
	public void setClientmac(String clientmac) {
        this.clientmac = clientmac;
    }
    
    @Override
	public String getOsname() {
        return osname;
    }

    @Override
	public void setOsname(String osname) {
        this.osname = osname;
    }

    @Override
	public String getVendor() {
        return vendor;
    }

    @Override
	public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
	public String getUsername() {
        return username;
    }

    @Override
	public void setUsername(String username) {
        this.username = username;
    }

    // Boxed, unlike the counters, so it can be null, whereas the primitive counters default to 0
    // on a new instance.
    @Override
	public Long getCollectperiod() {
        return collectperiod;
    }

    @Override
	public void setCollectperiod(Long collectperiod) {
        this.collectperiod = collectperiod;
    }

    @Override
	public long getRx24framebytecount() {
        return rx24framebytecount;
    }

    @Override
	public void setRx24framebytecount(long rx24framebytecount) {
        this.rx24framebytecount = rx24framebytecount;
    }

    @Override
	public long getTx24framebytecount() {
        return tx24framebytecount;
    }

    @Override
	public void setTx24framebytecount(long tx24framebytecount) {
        this.tx24framebytecount = tx24framebytecount;
    }

    @Override
	public long getRx5framebytecount() {
        return rx5framebytecount;
    }

    @Override
	public void setRx5framebytecount(long rx5framebytecount) {
        this.rx5framebytecount = rx5framebytecount;
    }

    @Override
	public long getTx5framebytecount() {
        return tx5framebytecount;
    }

    @Override
	public void setTx5framebytecount(long tx5framebytecount) {
        this.tx5framebytecount = tx5framebytecount;
    }

    // The wired byte counters and every accessor after them are outside the interface, so callers
    // holding ReportClientDataInterf must cast to reach them.
    public long getRxwiredframebytecount() {
        return rxwiredframebytecount;
    }

    public void setRxwiredframebytecount(long rxwiredframebytecount) {
        this.rxwiredframebytecount = rxwiredframebytecount;
    }

    public long getTxwiredframebytecount() {
        return txwiredframebytecount;
    }

    public void setTxwiredframebytecount(long txwiredframebytecount) {
        this.txwiredframebytecount = txwiredframebytecount;
    }

    public long getRx24airtime() {
        return rx24airtime;
    }

    public void setRx24airtime(long rx24airtime) {
        this.rx24airtime = rx24airtime;
    }

    public long getTx24airtime() {
        return tx24airtime;
    }

    public void setTx24airtime(long tx24airtime) {
        this.tx24airtime = tx24airtime;
    }

    public long getRx5airtime() {
        return rx5airtime;
    }

    public void setRx5airtime(long rx5airtime) {
        this.rx5airtime = rx5airtime;
    }

    public long getTx5airtime() {
        return tx5airtime;
    }

    public void setTx5airtime(long tx5airtime) {
        this.tx5airtime = tx5airtime;
    }

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	// Returns the stored int unchanged. This class gives its values no meaning of its own.
	public int getRadiotype() {
		return radiotype;
	}

	public void setRadiotype(int radiotype) {
		this.radiotype = radiotype;
	}

}
