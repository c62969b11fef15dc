package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.*
import aws.sdk.kotlin.services.acmpca.stubs.PrivateCaStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.Base64

class DefaultAcmPcaClientTest {
    private val service = PrivateCaStandIn()
    private val client = DefaultAcmPcaClient(DefaultAcmPcaClient.Config(service.endpointUrl))
    private val caArn = "arn:example:certificate-authority/1"
    /**
     * The CA starts as PENDING_CERTIFICATE with no certificate or chain;
     * describeCertificateAuthority and getCertificate rely on that starting state.
     */
    private val ca = service.addCa(caArn, "CA CSR", "{\"Statement\":[]}")

    @AfterEach
    fun close() {
        // Both are closed after each test, so no server socket outlives the instance that created
        // it.
        client.close()
        service.close()
    }

    @Test
    fun issueCertificate(): Unit = runBlocking {
        val request = IssueCertificateRequest(caArn, "LEAF CSR".toByteArray(), SigningAlgorithm.Sha384WithEcdsa, Validity(ValidityPeriodType.Days, 30))
        val arn = client.issueCertificate(request).certificateArn
        // The CSR bytes go over the wire as Base64, so decoding the recorded field must give back
        // exactly "LEAF CSR".
        assertEquals("LEAF CSR", Base64.getDecoder().decode(service.lastRequest.getString("Csr")).decodeToString())
        // The enum's wire form is the upper-case string, so Sha384WithEcdsa is sent as
        // "SHA384WITHECDSA".
        assertEquals("SHA384WITHECDSA", service.lastRequest.getString("SigningAlgorithm"))
        assertEquals("{\"Type\":\"DAYS\",\"Value\":30}", service.lastRequest.getJSONObject("Validity").toString())
        assertTrue(service.certificates.getValue(arn!!).contains("LEAF CSR"))
    }

    @Test
    fun getCertificate(): Unit = runBlocking {
        ca.certificate = "CA CERT"
        service.certificates["$caArn/certificate/9"] = "LEAF CERT"
        val response = client.getCertificate(GetCertificateRequest(caArn, "$caArn/certificate/9"))
        assertEquals("LEAF CERT", response.certificate)
        assertEquals("CA CERT", response.certificateChain)
    }

    @Test
    fun importCertificateAuthorityCertificate(): Unit = runBlocking {
        client.importCertificateAuthorityCertificate(ImportCertificateAuthorityCertificateRequest(caArn, "CA CERT".toByteArray(), "ROOT".toByteArray()))
        assertEquals("CA CERT", ca.certificate)
        assertEquals("ROOT", ca.certificateChain)
        assertEquals("ACTIVE", ca.status)
    }

    @Test
    fun updateCertificateAuthority(): Unit = runBlocking {
        // Constructor arguments are positional: the assertions below show they map to Enabled,
        // ExpirationInDays and S3BucketName.
        val revocation = RevocationConfiguration(CrlConfiguration(true, 7, "crl-bucket"), OcspConfiguration(false))
        client.updateCertificateAuthority(UpdateCertificateAuthorityRequest(caArn, revocation, CertificateAuthorityStatus.Disabled))
        assertEquals("DISABLED", ca.status)
        val crl = ca.revocationConfiguration!!.getJSONObject("CrlConfiguration")
        assertEquals(listOf(true, 7, "crl-bucket"), listOf(crl.get("Enabled"), crl.get("ExpirationInDays"), crl.get("S3BucketName")))
        assertEquals(false, ca.revocationConfiguration!!.getJSONObject("OcspConfiguration").get("Enabled"))
    }

    @Test
    fun describeCertificateAuthority(): Unit = runBlocking {
        val authority = client.describeCertificateAuthority(DescribeCertificateAuthorityRequest(caArn)).certificateAuthority!!
        assertEquals(caArn, authority.arn)
        assertEquals(CertificateAuthorityStatus.PendingCertificate, authority.status)
    }

    @Test
    fun describeCertificateAuthorityAuditReport(): Unit = runBlocking {
        ca.auditReports["r1"] = JSONObject().put("AuditReportStatus", "SUCCESS").put("S3BucketName", "audit").put("S3Key", "r1.json")
        val report = client.describeCertificateAuthorityAuditReport(DescribeCertificateAuthorityAuditReportRequest(caArn, "r1"))
        assertEquals(AuditReportStatus.Success, report.auditReportStatus)
        assertEquals("audit", report.s3BucketName)
        assertEquals("r1.json", report.s3Key)
    }

    @Test
    fun getCertificateAuthorityCertificate(): Unit = runBlocking {
        ca.certificate = "CA CERT"
        ca.certificateChain = "ROOT"
        val response = client.getCertificateAuthorityCertificate(GetCertificateAuthorityCertificateRequest(caArn))
        assertEquals("CA CERT", response.certificate)
        assertEquals("ROOT", response.certificateChain)
    }

    @Test
    fun getCertificateAuthorityCsr(): Unit = runBlocking {
        assertEquals("CA CSR", client.getCertificateAuthorityCsr(GetCertificateAuthorityCsrRequest(caArn)).csr)
    }

    @Test
    fun getPolicy(): Unit = runBlocking {
        assertEquals("{\"Statement\":[]}", client.getPolicy(GetPolicyRequest(caArn)).policy)
    }

    @Test
    fun unknownArnGivesResourceNotFoundOnEveryErrorPath(): Unit = runBlocking {
        val calls = listOf<suspend () -> Any>(
            { client.issueCertificate(IssueCertificateRequest("nope", ByteArray(1), SigningAlgorithm.Sha256WithRsa, Validity(ValidityPeriodType.Days, 1))) },
            { client.importCertificateAuthorityCertificate(ImportCertificateAuthorityCertificateRequest("nope", ByteArray(1))) },
            { client.updateCertificateAuthority(UpdateCertificateAuthorityRequest("nope")) },
            { client.getPolicy(GetPolicyRequest("nope")) },
        )
        for (call in calls) {
            val e = assertThrows<ResourceNotFoundException> { call() }
            assertEquals("Could not find resource nope", e.message)
            assertEquals("ResourceNotFoundException", e.sdkErrorMetadata.errorCode)
        }
    }

    @Test
    fun errorBodyThatIsNotJsonGivesPlainException(): Unit = runBlocking {
        // The 400 response now carries an HTML body, so the client cannot read an error type from
        // it.
        service.errorBodyIsNotJson = true
        val e = assertThrows<AcmPcaException> { client.describeCertificateAuthority(DescribeCertificateAuthorityRequest("nope")) }
        // assertThrows also accepts subclasses, so this exact-class check is what shows no typed
        // exception was chosen.
        assertEquals(AcmPcaException::class, e::class)
        assertEquals("Failed to parse response as 'awsJson1_1' error", e.message)
    }
}
